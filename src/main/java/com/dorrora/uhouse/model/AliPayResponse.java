package com.dorrora.uhouse.model;

/**
 * Answer of getPayOrder: on code "200", data is the signed order string handed to the Alipay SDK
 * (PayTask.payV2).
 */
public class AliPayResponse extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
