package com.dorrora.uhouse.model;

/**
 * Answer of rejoinBySaleId (再次购买: put an order's goods back into the cart). data is an
 * optional text from the server, shown instead of the default success toast when not empty.
 */
public class PayAgain extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
