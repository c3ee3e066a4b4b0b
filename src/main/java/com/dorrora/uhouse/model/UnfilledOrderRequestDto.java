package com.dorrora.uhouse.model;

/**
 * JSON body of unifiedOrder (WeChat Pay 统一下单). Field names are WeChat's parameter names; the
 * merchant fields (appid, mch_id, nonce_str, sign) come from BaseRequestDto and are left to the
 * server.
 */
public class UnfilledOrderRequestDto extends BaseRequestDto {

    /**
     * 商品描述
     */
    private String body;
    /**
     * 商户订单号 (the order's payOrderId)
     */
    private String out_trade_no;
    /**
     * Amount in whole cents, as text.
     */
    private String total_fee;
    private String spbill_create_ip;
    /**
     * "APP" for in-app payment.
     */
    private String trade_type;
    private String notify_url;

    public UnfilledOrderRequestDto() {
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getSpbill_create_ip() {
        return spbill_create_ip;
    }

    public void setSpbill_create_ip(String spbill_create_ip) {
        this.spbill_create_ip = spbill_create_ip;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }
}
