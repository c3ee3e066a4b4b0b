/*
 * Mutable bean with a skuUuid, an int quantity, promotion and assemblage ids and a promotionLabel;
 * it has only accessors and no toString override.
 */
package com.dorrora.uhouse.model;

public class AddShoppingCarDto {

    private String skuUuid;
    /**
     * Primitive int, so an unset quantity reads 0 rather than null, unlike AddSaleDto's Integer.
     */
    private int quantity;
    private String promotionType;
    private String promotionUuid;
    private String assemblageUuid;
    /**
     * promotionLabel has no counterpart in AddSaleDto, which carries exclusiveChildren instead.
     */
    private String promotionLabel;

    public String getSkuUuid() {
        return skuUuid;
    }

    public void setSkuUuid(String skuUuid) {
        this.skuUuid = skuUuid;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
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

    public String getPromotionLabel() {
        return promotionLabel;
    }

    public void setPromotionLabel(String promotionLabel) {
        this.promotionLabel = promotionLabel;
    }
}
