/*
 * Holds a SKU's promotions as one flat list instead of the per-kind lists of
 * PromotionsExtDto.DataEntity. Each Promotion gathers into one class most of the fields that Base
 * and its subclasses spread across Cut, Give, Discount and Limit (Limit's startQuantity is not
 * among them), plus a list of PromotionsExtDto Suit objects. A field that does not apply to an
 * entry is simply left unset and reads as null. Unlike the other wrappers, skuUuid, showLimit and
 * the list sit on the top-level object rather than inside a data field.
 */
package com.dorrora.uhouse.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PromotionsExtDtoList extends BaseModel implements Serializable {
    private String skuUuid;
    /**
     * Starts false and is not derived from promotionList, so it has to be set alongside it.
     */
    private boolean showLimit = false;
    /**
     * May be null; nothing here creates the list.
     */
    private List<Promotion> promotionList;

    public String getSkuUuid() {
        return skuUuid;
    }

    public void setSkuUuid(String skuUuid) {
        this.skuUuid = skuUuid;
    }

    public boolean isShowLimit() {
        return showLimit;
    }

    public void setShowLimit(boolean showLimit) {
        this.showLimit = showLimit;
    }

    public List<Promotion> getPromotionList() {
        return promotionList;
    }

    public void setPromotionList(List<Promotion> promotionList) {
        this.promotionList = promotionList;
    }

    /**
     * Not a subclass of PromotionsExtDto.DataEntity.Base, so it cannot be passed where a Base or
     * Cut is expected; converting between the two shapes means copying field by field.
     */
    public static class Promotion implements Serializable{
        /**
         * assemblageUuid : email
         * cutSuperposition : false
         * endTime : 1480332796000
         * giveCountMap : {"5095cc92-7923-4455-878c-63cfb5e54022":1}
         * giveProdSkuList : []
         * giveSuperposition : true
         * label : 满赠券
         * needEnough : 450000
         * promotionDetails : 测试满赠
         * promotionUuid : 3c50f87e-a683-c176-69ec-62e6ef2baffc
         * promotionValue : 0
         * startTime : 1478868571000
         * type : 3
         * typeName : 满赠券
         */

        public Long prePrice;

        public String promotionUuid;
        public String type;
        public String typeName;
        public String label;
        /**
         * Long here but String in PromotionsExtDto.DataEntity.Base; the sample gives both times as
         * plain numbers.
         */
        private Long startTime;
        private Long endTime;
        private String promotionDetails;
        public Long needEnough;
        /**
         * One field for every kind: the sample give offer has 0 here, while the other class's
         * comments mark it as an amount for a cut and a discount for a discount offer, so read it
         * together with type.
         */
        public Long promotionValue;
        public Boolean cutSuperposition;
        public Boolean giveSuperposition;
        public String assemblageUuid;
        public Map<String, Integer> giveCountMap;
        public List<SolrBeanDto> giveProdSkuList;
        /**
         * Has no access modifier, so outside this package use getSuitBeans and setSuitBeans. It
         * holds the full Suit type from PromotionsExtDto, including its isAdd and isSel flags.
         */
        List<PromotionsExtDto.DataEntity.Suit> suitBeans;

        public String getPromotionUuid() {
            return promotionUuid;
        }

        public void setPromotionUuid(String promotionUuid) {
            this.promotionUuid = promotionUuid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public Long getStartTime() {
            return startTime;
        }

        public void setStartTime(Long startTime) {
            this.startTime = startTime;
        }

        public Long getEndTime() {
            return endTime;
        }

        public void setEndTime(Long endTime) {
            this.endTime = endTime;
        }

        public String getPromotionDetails() {
            return promotionDetails;
        }

        public void setPromotionDetails(String promotionDetails) {
            this.promotionDetails = promotionDetails;
        }

        public Long getNeedEnough() {
            return needEnough;
        }

        public void setNeedEnough(Long needEnough) {
            this.needEnough = needEnough;
        }

        public Long getPromotionValue() {
            return promotionValue;
        }

        public void setPromotionValue(Long promotionValue) {
            this.promotionValue = promotionValue;
        }

        public Boolean getCutSuperposition() {
            return cutSuperposition;
        }

        public void setCutSuperposition(Boolean cutSuperposition) {
            this.cutSuperposition = cutSuperposition;
        }

        public Boolean getGiveSuperposition() {
            return giveSuperposition;
        }

        public void setGiveSuperposition(Boolean giveSuperposition) {
            this.giveSuperposition = giveSuperposition;
        }

        public String getAssemblageUuid() {
            return assemblageUuid;
        }

        public void setAssemblageUuid(String assemblageUuid) {
            this.assemblageUuid = assemblageUuid;
        }

        public List<SolrBeanDto> getGiveProdSkuList() {
            return giveProdSkuList;
        }

        public void setGiveProdSkuList(List<SolrBeanDto> giveProdSkuList) {
            this.giveProdSkuList = giveProdSkuList;
        }

        public Map<String, Integer> getGiveCountMap() {
            return giveCountMap;
        }

        public void setGiveCountMap(Map<String, Integer> giveCountMap) {
            this.giveCountMap = giveCountMap;
        }

        public List<PromotionsExtDto.DataEntity.Suit> getSuitBeans() {
            return suitBeans;
        }

        public void setSuitBeans(List<PromotionsExtDto.DataEntity.Suit> suitBeans) {
            this.suitBeans = suitBeans;
        }

        public Long getPrePrice() {
            return prePrice;
        }

        public void setPrePrice(Long prePrice) {
            this.prePrice = prePrice;
        }

        /**
         * Unlike Limit.getCurrPrice, this returns the field unchanged, so a missing price comes
         * back null instead of 0.
         */
        public Long getCurrPrice() {
            return currPrice;
        }

        public void setCurrPrice(Long currPrice) {
            this.currPrice = currPrice;
        }

        public Boolean getConfine() {
            return confine;
        }

        public void setConfine(Boolean confine) {
            this.confine = confine;
        }

        public Integer getConfineQuantity() {
            return confineQuantity;
        }

        public void setConfineQuantity(Integer confineQuantity) {
            this.confineQuantity = confineQuantity;
        }

        /**
         * 限时购属性
         */



        /**
         * 当前限时抢购的原价
         */
        public Long currPrice;
        /**
         * 当查询出来的活动为限时抢购时，是否限购的标志
         */
        public Boolean confine;
        /**
         * 当查询出来的活动为限时抢购时，限购数量
         */
        public Integer confineQuantity;


    }
}
