/*
 * Mutable bean bundling a skuUuid, a quantity, promotion and assemblage ids and a list of
 * exclusiveChildren ids, with plain accessors and a toString for logging.
 */
package com.dorrora.uhouse.model;

import java.util.List;

public class AddSaleDto {

    private String skuUuid;
    /**
     * Boxed Integer, so an unset quantity stays null rather than 0, unlike the int in
     * AddShoppingCarDto.
     */
    private Integer quantity;
    private String promotionType;
    private String promotionUuid;
    private String assemblageUuid;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getExclusiveChildren.
     */
    private List<String> exclusiveChildren;

    public String getSkuUuid() {
        return skuUuid;
    }

    public void setSkuUuid(String skuUuid) {
        this.skuUuid = skuUuid;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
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

    public List<String> getExclusiveChildren() {
        return exclusiveChildren;
    }

    public void setExclusiveChildren(List<String> exclusiveChildren) {
        this.exclusiveChildren = exclusiveChildren;
    }

    /**
     * String fields are quoted, and a null one prints as skuUuid='null'; quantity and the list
     * print unquoted.
     */
    @Override
    public String toString() {
        return "AddSaleDto{" +
                "skuUuid='" + skuUuid + '\'' +
                ", quantity=" + quantity +
                ", promotionType='" + promotionType + '\'' +
                ", promotionUuid='" + promotionUuid + '\'' +
                ", assemblageUuid='" + assemblageUuid + '\'' +
                ", exclusiveChildren=" + exclusiveChildren +
                '}';
    }
}
