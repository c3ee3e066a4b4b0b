package com.dorrora.uhouse.model;

/**
 * 客服电话 / 客服聊天窗口地址：mall envelope whose data is a single string.
 */
public class PhoneBean extends BaseModel {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
