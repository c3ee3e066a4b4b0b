package com.dorrora.uhouse.model;

import java.io.Serializable;

/**
 * Envelope of the rental services (uhouse/publics, uhouse/allservice): code 0 is success, msg is
 * the server's text. Subclasses add their own data field.
 */
public class BaseUhouseModel implements Serializable {
    private double code;
    private String msg;

    public double getCode() {
        return code;
    }

    public void setCode(double code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
