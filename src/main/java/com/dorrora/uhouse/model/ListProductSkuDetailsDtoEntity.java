package com.dorrora.uhouse.model;

import java.io.Serializable;

/**
 * One SKU line of an order's product group (OrderInfoBean listProductSkuDetailsDto), shown as an
 * item row of OrderInfoMySection. Serializable because SectionEntity, which holds it, is.
 */
public class ListProductSkuDetailsDtoEntity implements Serializable {

    private String productSkuName;
    /**
     * Relative image path; the screen prefixes the answer's imgUrl.
     */
    private String productSkuImg;
    /**
     * Unit price in cents (1999 shows as ¥19.99).
     */
    private long price;
    /**
     * 单位, e.g. 件
     */
    private String unitcode;
    private int quantity;

    public ListProductSkuDetailsDtoEntity() {
    }

    public String getProductSkuName() {
        return productSkuName;
    }

    public void setProductSkuName(String productSkuName) {
        this.productSkuName = productSkuName;
    }

    public String getProductSkuImg() {
        return productSkuImg;
    }

    public void setProductSkuImg(String productSkuImg) {
        this.productSkuImg = productSkuImg;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getUnitcode() {
        return unitcode;
    }

    public void setUnitcode(String unitcode) {
        this.unitcode = unitcode;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
