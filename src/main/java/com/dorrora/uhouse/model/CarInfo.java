/*
 * Mutable Serializable bean that bundles item ids, status and date strings, a quantity, a price
 * and a total, promotion and assemblage references, product data as SolrBeanDto, a list of
 * assemblage items, promotion details and the flags sel and suitType. It has no logic beyond its
 * accessors and a toString that prints only promotionInfo.
 */
package com.dorrora.uhouse.model;

import java.io.Serializable;
import java.util.List;

public class CarInfo  implements Serializable {

    private String uuid;
    private String skuUuid;
    private String status;
    /**
     * The dates are stored as raw, unparsed strings.
     */
    private String createdate;
    private String lastdate;
    /**
     * quantity, shoppingcartPrice and totalmoney are boxed, so each is null until set, and
     * unboxing one in arithmetic then throws NullPointerException.
     */
    private Integer quantity;
    private Long shoppingcartPrice;
    private Long totalmoney;
    /**
     * promotionType, promotionUuid and assemblageUuid share their names with fields of AddSaleDto
     * and AddShoppingCarDto.
     */
    private String promotionType;
    private String promotionUuid;
    private String assemblageUuid;
    /**
     * promotionLabel also appears on AddShoppingCarDto but not on AddSaleDto.
     */
    private String promotionLabel;
    /**
     * prodInfo and assemblageInfoList hold nested SolrBeanDto objects, and the list setter keeps
     * the caller's reference.
     */
    private SolrBeanDto prodInfo;
    private List<SolrBeanDto> assemblageInfoList;
    private PromotionsExtDto.DataEntity promotionInfo;
    /**
     * The primitive booleans sel and suitType default to false.
     */
    private boolean sel;

    private String parentCateTypeName;
    private boolean suitType;

    private String masterSku;

    public String getMasterSku() {
        return masterSku;
    }

    public void setMasterSku(String masterSku) {
        this.masterSku = masterSku;
    }

    /**
     * With nothing set this prints CarInfo{promotionInfo=null}, so logs show no ids or amounts.
     */
    @Override
    public String toString() {
        return "CarInfo{" +
                "promotionInfo=" + promotionInfo +
                '}';
    }

    public PromotionsExtDto.DataEntity getPromotionInfo() {
        return promotionInfo;
    }

    public boolean isSuitType() {
        return suitType;
    }

    public void setSuitType(boolean suitType) {
        this.suitType = suitType;
    }

    public void setPromotionInfo(PromotionsExtDto.DataEntity promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    public String getParentCateTypeName() {
        return parentCateTypeName;
    }

    public void setParentCateTypeName(String parentCateTypeName) {
        this.parentCateTypeName = parentCateTypeName;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSkuUuid() {
        return skuUuid;
    }

    public void setSkuUuid(String skuUuid) {
        this.skuUuid = skuUuid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getLastdate() {
        return lastdate;
    }

    public void setLastdate(String lastdate) {
        this.lastdate = lastdate;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Long getShoppingcartPrice() {
        return shoppingcartPrice;
    }

    public void setShoppingcartPrice(Long shoppingcartPrice) {
        this.shoppingcartPrice = shoppingcartPrice;
    }

    public Long getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(Long totalmoney) {
        this.totalmoney = totalmoney;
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

    public String getPromotionLabel() {
        return promotionLabel;
    }

    public void setPromotionLabel(String promotionLabel) {
        this.promotionLabel = promotionLabel;
    }

    public SolrBeanDto getProdInfo() {
        return prodInfo;
    }

    public void setProdInfo(SolrBeanDto prodInfo) {
        this.prodInfo = prodInfo;
    }

    public List<SolrBeanDto> getAssemblageInfoList() {
        return assemblageInfoList;
    }

    public void setAssemblageInfoList(List<SolrBeanDto> assemblageInfoList) {
        this.assemblageInfoList = assemblageInfoList;
    }
}
