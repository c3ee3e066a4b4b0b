package com.dorrora.uhouse.model;

import java.io.Serializable;

/**
 * Envelope of the mall services: code "200" is success, message is the server's text.
 * Subclasses add their own data field.
 */
public class BaseModel implements Serializable {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
