package com.dorrora.uhouse.model;

import java.io.Serializable;

/**
 * 商品详情图文 (ProductDto.productDetails): content is the HTML shown in the detail web view.
 */
public class ProductDetailsDto implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
