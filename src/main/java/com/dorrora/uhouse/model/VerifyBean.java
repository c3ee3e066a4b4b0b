/*
 * Login request for the phone-number path, made of seven string fields that stay null until a
 * setter fills them and are sent as the JSON body. Nothing here assigns defaults, so the caller
 * supplies every value, including the device id fallback, the platform and the login type text.
 */
package com.dorrora.uhouse.model;

/**
 * 手机号登录请求（uhouse-server-user/v1/login/mallLogin），sent as the JSON body.
 */
public class VerifyBean {
    /**
     * 用户名（手机号）
     */
    private String username;
    /**
     * 密码
     */
    private String password;
    /**
     * 设备 id，取不到时为 "unknown"
     */
    private String deviceId;
    /**
     * 登录平台，例如 SHOPPING_MALL
     */
    private String loginPlatform;
    /**
     * 登录类型，例如 Android
     */
    private String loginType;
    /**
     * 系统版本
     */
    private String phoneVersion;
    /**
     * 手机品牌-型号
     */
    private String phoneType;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Stores the value as given; putting "unknown" in place of a device id that can't be read is
     * left to the caller, since this class keeps no fallback.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLoginPlatform() {
        return loginPlatform;
    }

    public void setLoginPlatform(String loginPlatform) {
        this.loginPlatform = loginPlatform;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getPhoneVersion() {
        return phoneVersion;
    }

    public void setPhoneVersion(String phoneVersion) {
        this.phoneVersion = phoneVersion;
    }

    /**
     * Brand and model travel together in this one string rather than as two fields.
     */
    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }
}
