/*
 * Holds the promotions attached to one SKU. PromotionsExtDto wraps a DataEntity, which keeps a
 * separate list for each offer kind (cut, give, cut-and-give, discount, discount-and-give, suit),
 * one PolymerizationConditions with its tiers, and one Limit for a timed sale. Every element type
 * of those lists, and Limit, extends Base for the shared id, type, label, text and time fields.
 * CutGive builds on Cut and DiscountGive on Discount, so either can be handled where its parent is
 * expected. Apart from toString, the only getters that change a value are
 * LevelConditions.getPromotionValue and Limit.getCurrPrice, which turn null into zero; every other
 * accessor passes its field through unchanged.
 */
package com.dorrora.uhouse.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Adds a single data field to what BaseModel carries; data stays null until something assigns it,
 * so a call like getData().getCutList() needs a null check at both steps.
 */
public class PromotionsExtDto extends BaseModel implements Serializable {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * One SKU's promotion set. No list here is created up front, so any of the six lists and limit
     * can be null whenever they were never set; check before iterating or dereferencing.
     */
    public static class DataEntity implements Serializable{
        private String skuUuid;
        /**
         * Starts false and is never derived from limit in this class, so a non-null limit with
         * showLimit false is possible; whoever fills the entity decides it.
         */
        private boolean showLimit = false;

        private List<Cut> cutList;  //满减优惠集合
        private List<Give> giveList;    //满赠优惠集合
        private List<CutGive> cutGiveList;  //满减赠优惠集合
        private List<Discount> discountList;    //满折优惠集合
        private List<DiscountGive> discountGiveList;    //满折赠优惠集合
        private List<Suit> suitList;    //组合优惠集合
        private PolymerizationConditions polymerizationConditions;   // 组合条件
        /**
         * A single object rather than a list, unlike every other offer kind here.
         */
        private Limit limit;   //限时抢购对象
        public PolymerizationConditions getPolymerizationConditions() {
            return polymerizationConditions;
        }

        public void setPolymerizationConditions(PolymerizationConditions polymerizationConditions) {
            this.polymerizationConditions = polymerizationConditions;
        }

        /**
         * Prints only skuUuid and polymerizationConditions; the six lists, limit and showLimit
         * never appear in this output, so inspect them separately when debugging.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "skuUuid='" + skuUuid + '\'' +
                    ", polymerizationConditions=" + polymerizationConditions +
                    '}';
        }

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

        public List<Cut> getCutList() {
            return cutList;
        }

        public void setCutList(List<Cut> cutList) {
            this.cutList = cutList;
        }

        public List<Give> getGiveList() {
            if (!TextUtils.isEmpty(skuUuid) && skuUuid.equals("null"))  return giveList;
            return giveList;
        }

        public void setGiveList(List<Give> giveList) {
            this.giveList = giveList;
        }

        public List<CutGive> getCutGiveList() {
            return cutGiveList;
        }

        public void setCutGiveList(List<CutGive> cutGiveList) {
            this.cutGiveList = cutGiveList;
        }

        public List<Discount> getDiscountList() {
            return discountList;
        }

        public void setDiscountList(List<Discount> discountList) {
            this.discountList = discountList;
        }

        public List<DiscountGive> getDiscountGiveList() {
            return discountGiveList;
        }

        public void setDiscountGiveList(List<DiscountGive> discountGiveList) {
            this.discountGiveList = discountGiveList;
        }

        public List<Suit> getSuitList() {
            return suitList;
        }

        public void setSuitList(List<Suit> suitList) {
            this.suitList = suitList;
        }

        public Limit getLimit() {
            return limit;
        }

        public void setLimit(Limit limit) {
            this.limit = limit;
        }

        /**
         * Tier set for the SKU. The sample shows three LevelConditions at levels 1, 2 and 3 whose
         * labels step down from 满1000送 to 满500送, so a lower level number goes with a higher
         * threshold in that data; nothing here checks or sorts that.
         */
        public static class PolymerizationConditions implements Serializable{
            /**
             * conditionType : 1
             * levelConditionsList : [{"assemblageUuid":"7bbf5e7f-d0d4-49dc-fd68-d718a4d57a69","label":"满1000送","level":1,"promotionType":"1","promotionUuid":"8c4578da-4d45-0df7-7f14-f266bd6c86b8","promotionValue":null},{"assemblageUuid":"7bbf5e7f-d0d4-49dc-fd68-d718a4d57a69","label":"满800送","level":2,"promotionType":"1","promotionUuid":"7a8df469-adeb-3ce1-d193-6e9d76f48ff7","promotionValue":null},{"assemblageUuid":"7bbf5e7f-d0d4-49dc-fd68-d718a4d57a69","label":"满500送","level":3,"promotionType":"1","promotionUuid":"b6e9ea1e-d916-5cab-9866-575d642f2e35","promotionValue":null}]
             */

            public String conditionType;
            /**
             * Public field that is true when the object is built by its constructor, and stays
             * true unless setSuperposition or a direct assignment changes it.
             */
            public boolean superposition = true;
            /**
             * Kept in the order it was set; neither this class nor LevelConditions sorts by level.
             */
            public List<LevelConditions> levelConditionsList;

            public boolean isSuperposition() {
                return superposition;
            }

            public void setSuperposition(boolean superposition) {
                this.superposition = superposition;
            }

            public String getConditionType() {
                return conditionType;
            }

            public void setConditionType(String conditionType) {
                this.conditionType = conditionType;
            }

            public List<LevelConditions> getLevelConditionsList() {
                return levelConditionsList;
            }

            public void setLevelConditionsList(List<LevelConditions> levelConditionsList) {
                this.levelConditionsList = levelConditionsList;
            }

            /**
             * Shows conditionType and the tier list through LevelConditions.toString;
             * superposition is not printed.
             */
            @Override
            public String toString() {
                return "PolymerizationConditions{" +
                        "conditionType='" + conditionType + '\'' +
                        ", levelConditionsList=" + levelConditionsList +
                        '}';
            }
        }

        public static class LevelConditions implements Serializable{
            /**
             * assemblageUuid : 7bbf5e7f-d0d4-49dc-fd68-d718a4d57a69
             * label : 满1000送
             * level : 1
             * promotionType : 1
             * promotionUuid : 8c4578da-4d45-0df7-7f14-f266bd6c86b8
             * promotionValue : null
             */
            public Long level;
            public String label;
            public String promotionType;
            public String promotionUuid;
            public String assemblageUuid;
            /**
             * Read through getPromotionValue to get 0 instead of null; reading this public field
             * directly still yields null, and unboxing that throws NullPointerException.
             */
            public Long promotionValue;

            public Long getLevel() {
                return level;
            }

            public void setLevel(Long level) {
                this.level = level;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getPromotionType() {
                return promotionType;
            }

            public void setPromotionType(String promotionType) {
                this.promotionType = promotionType;
            }

            public String getPromotionUuid() {
                return promotionUuid;
            }

            public void setPromotionUuid(String promotionUuid) {
                this.promotionUuid = promotionUuid;
            }

            public String getAssemblageUuid() {
                return assemblageUuid;
            }

            public void setAssemblageUuid(String assemblageUuid) {
                this.assemblageUuid = assemblageUuid;
            }

            /**
             * Maps a missing value to zero, so the result can be unboxed without a
             * NullPointerException: the sample tiers carry promotionValue null and return 0L here,
             * while a stored 500 returns 500.
             */
            public Long getPromotionValue() {
                return promotionValue == null ? 0L : promotionValue;
            }

            public void setPromotionValue(Long promotionValue) {
                this.promotionValue = promotionValue;
            }

            /**
             * Prints the raw field, so a tier with no value shows promotionValue=null here even
             * though getPromotionValue returns 0.
             */
            @Override
            public String toString() {
                return "LevelConditions{" +
                        "level=" + level +
                        ", label='" + label + '\'' +
                        ", promotionType='" + promotionType + '\'' +
                        ", promotionUuid='" + promotionUuid + '\'' +
                        ", assemblageUuid='" + assemblageUuid + '\'' +
                        ", promotionValue=" + promotionValue +
                        '}';
            }
        }

        /**
         * Shared header for every offer kind in DataEntity and for Limit. promotionUuid, type,
         * typeName and label are public fields, while the time and details fields are private and
         * reachable only through their accessors. startTime and endTime are Strings here, whereas
         * PromotionsExtDtoList.Promotion holds the same names as Long, so copying between the two
         * needs Long.parseLong or String.valueOf.
         */
        public static class Base implements Serializable{
            public String promotionUuid;//" : "1b792d43-67c6-49ea-a2d", // 优惠券号

            public String type;// : "1",	// 组合买编号
            public String typeName;// : "满200减100安装", // 组合买名称

            public String label;// : "hammer 砍价返券",	// 优惠公告
            private String startTime;// : "1466756528156",// 优惠开始时间
            private String endTime;//" : "1475195764974",// 优惠结束时间
            private String promotionDetails;// : "满200减100安装", // 优惠名称
            /**
             * No-argument constructor; every subclass constructor here reaches it through an
             * implicit or explicit super().
             */
            public Base() {
            }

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

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getPromotionDetails() {
                return promotionDetails;
            }

            public void setPromotionDetails(String promotionDetails) {
                this.promotionDetails = promotionDetails;
            }

            /**
             * Cut, Give, CutGive, Discount, DiscountGive and Limit do not override this, so their
             * toString shows only these Base fields; Suit overrides it and shows none of them.
             */
            @Override
            public String toString() {
                return "Base{" +
                        "promotionUuid='" + promotionUuid + '\'' +
                        ", type='" + type + '\'' +
                        ", typeName='" + typeName + '\'' +
                        ", label='" + label + '\'' +
                        ", startTime='" + startTime + '\'' +
                        ", endTime='" + endTime + '\'' +
                        ", promotionDetails='" + promotionDetails + '\'' +
                        '}';
            }
        }

        //满减优惠对象
        public static class Cut extends Base implements Serializable{
            /**
             * Boxed Boolean that is null when never set; a plain if (getCutSuperposition())
             * unboxes it and throws NullPointerException in that case, while
             * Boolean.TRUE.equals(...) does not.
             */
            public Boolean cutSuperposition;//" :true // 是否叠加
            /**
             * Boxed Long, so arithmetic such as getNeedEnough() - total unboxes and throws
             * NullPointerException when the value was never set; unlike LevelConditions, no getter
             * in this class defaults it to zero.
             */
            public Long needEnough; // : 100000, // 条件金额
            public Long promotionValue; //" : 10000, // 优惠金额
            
            public Cut() {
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
        }

        //满赠优惠对象
        public static class Give extends Base implements Serializable{
            /**
             * Give extends Base directly, not Cut, so it has a threshold but no promotionValue or
             * cutSuperposition.
             */
            public Long needEnough; // : 100000, // 条件金额
            public Boolean giveSuperposition;   //叠加促销页默认关联用,null为不关联,true和false分别为叠加和不叠加
            /**
             * To split the joined value, escape the separator: String.split takes a regular
             * expression in which a bare + is a quantifier, so split("\\+") or
             * split(Pattern.quote("+")) is needed.
             */
            public String assemblageUuid;	//" : "76be-4ba1a1e", // 搭配编号", 多个件以"+"分割	
            public List<SolrBeanDto> giveProdSkuList;// : [ // 赠品集合
            /**
             * get on an absent key returns null, and assigning that to an int throws
             * NullPointerException; check containsKey or use getOrDefault.
             */
            public Map<String, Integer> giveCountMap;//" : ***, // key:prodUuid, value:件数
         
            public Give() {
            }

            public Long getNeedEnough() {
                return needEnough;
            }

            public void setNeedEnough(Long needEnough) {
                this.needEnough = needEnough;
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

            public Boolean getGiveSuperposition() {
                return giveSuperposition;
            }

            public void setGiveSuperposition(Boolean giveSuperposition) {
                this.giveSuperposition = giveSuperposition;
            }

        }

        //满减赠优惠对象
        public static class CutGive extends Cut {
            /**
             * CutGive inherits needEnough, promotionValue and cutSuperposition from Cut and
             * repeats Give's four gift fields here, since a Java class has only one superclass and
             * this one extends Cut.
             */
            public String assemblageUuid;	//" : "76be-4ba1a1e", // 搭配编号", 多个件以"+"分割	
            public List<SolrBeanDto> giveProdSkuList;// : [ // 赠品集合
            public Map<String, Integer> giveCountMap;//" : ***, // key:prodUuid, value:件数
            public Boolean giveSuperposition;   //叠加促销页默认关联用,null为不关联,true和false分别为叠加和不叠加
            public CutGive() {
                super();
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

            public Boolean getGiveSuperposition() {
                return giveSuperposition;
            }

            public void setGiveSuperposition(Boolean giveSuperposition) {
                this.giveSuperposition = giveSuperposition;
            }
        }

        //满折优惠对象
        public static class Discount extends Base{
            /**
             * Same field name as Cut.promotionValue, but the comment marks this one as a discount
             * rather than an amount, and Discount does not extend Cut, so code handling both must
             * branch on the class instead of treating the values alike.
             */
            public Long needEnough;// : 100000, // 条件金额
            public Long promotionValue;// : 10000, // 优惠折扣
            public Discount() {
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
        }

        //满折赠优惠对象
        public static class DiscountGive extends Discount{
            /**
             * DiscountGive adds three of the gift fields but, unlike Give and CutGive, has no
             * giveSuperposition.
             */
            public String assemblageUuid;   //" : "76be-4ba1a1e", // 搭配编号", 多个件以"+"分割
            public List<SolrBeanDto> giveProdSkuList;// : [ // 赠品集合
            public Map<String, Integer> giveCountMap;// : ***, // key:prodUuid, value:件数

            public DiscountGive() {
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
        }

        //组合优惠对象
        public static class Suit extends Base {
            public String suitName;// : 组合名称, 
            public Long suitPrice    ;//: 套装原价,
            public Long reducedPrice;//" : 套装优惠价, 
            public String assemblageUuid;//搭配编号
            /**
             * Declared with no access modifier, so code outside this package reaches it only
             * through getSkuList and setSkuList.
             */
            List<SolrBeanDto> skuList;// 套装中的产品列表

            /**
             * isAdd and isSel start false and change only through setAdd and setSel or code in
             * this package; toString includes both.
             */
            private boolean isAdd;
            private boolean isSel;

            public Suit() {
            }

            public boolean isAdd() {
                return isAdd;
            }

            public void setAdd(boolean add) {
                isAdd = add;
            }

            public boolean isSel() {
                return isSel;
            }

            public void setSel(boolean sel) {
                isSel = sel;
            }

            public String getSuitName() {
                return suitName;
            }

            public void setSuitName(String suitName) {
                this.suitName = suitName;
            }

            public Long getSuitPrice() {
                return suitPrice;
            }

            public void setSuitPrice(Long suitPrice) {
                this.suitPrice = suitPrice;
            }

            public Long getReducedPrice() {
                return reducedPrice;
            }

            public void setReducedPrice(Long reducedPrice) {
                this.reducedPrice = reducedPrice;
            }

            public String getAssemblageUuid() {
                return assemblageUuid;
            }

            public void setAssemblageUuid(String assemblageUuid) {
                this.assemblageUuid = assemblageUuid;
            }

            public List<SolrBeanDto> getSkuList() {
                return skuList;
            }

            public void setSkuList(List<SolrBeanDto> skuList) {
                this.skuList = skuList;
            }

            /**
             * Prints the suit fields and the two flags but none of the Base fields such as
             * promotionUuid or label.
             */
            @Override
            public String toString() {
                return "Suit{" +
                        "suitName='" + suitName + '\'' +
                        ", suitPrice=" + suitPrice +
                        ", reducedPrice=" + reducedPrice +
                        ", assemblageUuid='" + assemblageUuid + '\'' +
                        ", skuList=" + skuList +
                        ", isAdd=" + isAdd +
                        ", isSel=" + isSel +
                        '}';
            }
        }

        /**
         * 限时抢购
         */
        public static class Limit extends Base {
            public Integer startQuantity;//sku的起始购买件数
            public Long prePrice;        //sku的活动价
            public Long currPrice;       //sku的原价
            public Boolean confine;      //是否有限购数量
            /**
             * Nothing here ties this to confine; a value may be present while confine is false or
             * null, so check confine before applying it.
             */
            public Integer confineQuantity;//限购数量（如果满足活动需？则为最大购买量）

            public Integer getStartQuantity() {
                return startQuantity;
            }

            public void setStartQuantity(Integer startQuantity) {
                this.startQuantity = startQuantity;
            }

            public Long getPrePrice() {
                return prePrice;
            }

            public void setPrePrice(Long prePrice) {
                this.prePrice = prePrice;
            }

            /**
             * Returns 0 for a missing price: the int literal and the Long are both widened to long
             * and the result is boxed, so null gives 0L and 1999 gives 1999. getPrePrice has no
             * such default and can return null.
             */
            public Long getCurrPrice() {
                return currPrice == null ? 0 : currPrice;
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
        }

    }
}
