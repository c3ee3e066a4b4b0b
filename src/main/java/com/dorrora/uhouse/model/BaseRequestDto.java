/*
 * Holds four private strings (appid, mch_id, nonce_str and sign) with no methods of its own.
 */
package com.dorrora.uhouse.model;

public class BaseRequestDto {

    private String appid;
    private String mch_id;
    private String nonce_str;
    private String sign;
}
