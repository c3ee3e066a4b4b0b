package com.dorrora.uhouse.model;

import java.io.Serializable;

/**
 * SKU 价格 (one entry of ProductSkuDto.productSkuPriceList). price is in cents and boxed, so it
 * is null when the answer leaves it out.
 */
public class ProductSkuPriceDto implements Serializable {
    private String skuUuid;
    private Long price;

    public String getSkuUuid() {
        return skuUuid;
    }

    public void setSkuUuid(String skuUuid) {
        this.skuUuid = skuUuid;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }
}
