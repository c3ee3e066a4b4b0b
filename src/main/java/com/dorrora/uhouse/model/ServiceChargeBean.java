package com.dorrora.uhouse.model;

/**
 * 服务费率：mall envelope whose data is the rate as numeric text, e.g. "0.01" for 1%.
 */
public class ServiceChargeBean extends BaseModel {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
