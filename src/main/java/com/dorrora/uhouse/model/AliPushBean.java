package com.dorrora.uhouse.model;

/**
 * 阿里云推送通道：本地保存的 channelId 及其绑定状态（见 PushChannelStore）。
 * Both fields are null when nothing has been stored yet.
 */
public class AliPushBean {
    /**
     * 绑定状态，PushChannelStore.STATUS_OK 或 STATUS_ERROR
     */
    private String status;
    /**
     * 推送通道 channelId
     */
    private String value;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
