package com.dorrora.uhouse.model;

/**
 * Answer of getSaleDeadline. data is the payment deadline as "yyyy-MM-dd HH:mm:ss", or "0" when
 * the deadline has already passed.
 */
public class PayTime extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
