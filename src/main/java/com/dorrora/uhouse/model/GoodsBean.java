package com.dorrora.uhouse.model;

/**
 * 商品详情：mall envelope whose data is the full product (ProductDto with its skus, params,
 * media, details and unit).
 */
public class GoodsBean extends BaseModel {
    private ProductDto data;

    public ProductDto getData() {
        return data;
    }

    public void setData(ProductDto data) {
        this.data = data;
    }
}
