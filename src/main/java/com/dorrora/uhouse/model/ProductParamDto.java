package com.dorrora.uhouse.model;

import java.io.Serializable;

/**
 * 商品参数 (one entry of ProductDto.productParamList): keyPname is the parameter name, value
 * its value.
 */
public class ProductParamDto implements Serializable {
    private String keyPname;
    private String value;

    public String getKeyPname() {
        return keyPname;
    }

    public void setKeyPname(String keyPname) {
        this.keyPname = keyPname;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
