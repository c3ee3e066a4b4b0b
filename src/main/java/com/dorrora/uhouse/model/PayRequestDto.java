/*
 * Carries the four text fields of an app payment order request. The fields keep snake_case names
 * because each field name becomes its JSON key, so renaming a field changes the key sent. The
 * amount is text in yuan, so a price of 12345 cents is written here as "123.45".
 */
package com.dorrora.uhouse.model;

/**
 * 支付宝下单请求（uhouse-server-pay/v1/alipayApp/getPayOrder），sent as the JSON body.
 */
public class PayRequestDto {
    /**
     * 商品标题
     */
    private String subject;
    /**
     * 商户订单号（支付单号）
     */
    private String out_trade_no;
    /**
     * 金额，单位元，两位小数，例如 "123.45"
     */
    private String total_amount;
    /**
     * 销售产品码，例如 QUICK_MSECURITY_PAY
     */
    private String product_code;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }
}
