/*
 * Request data for a WeChat-style payment: an open id, the bill's uuid as a String and a price,
 * added to BaseRequestDto.
 */
package com.dorrora.uhouse.model;

public class WecharpayBean extends BaseRequestDto{
private String openId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getBillUuid() {
        return billUuid;
    }

    public void setBillUuid(String billUuid) {
        this.billUuid = billUuid;
    }

    /**
     * buyPrice is a primitive double, so it reads 0.0 when never set instead of null, and an unset
     * price cannot be told apart from zero.
     */
    public double getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(double buyPrice) {
        this.buyPrice = buyPrice;
    }

    private String billUuid;
    private double  buyPrice;
}
