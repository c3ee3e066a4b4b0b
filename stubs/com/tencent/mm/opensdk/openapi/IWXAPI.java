/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the WeChat app's sign-in, pay and share service,
 * which can't be had here. The app's handle on WeChat, made by WXAPIFactory.createWXAPI.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    void unregisterApp();

    boolean isWXAppInstalled();

    /** The API level the installed WeChat supports (pay needs 0x22000001 or more). */
    int getWXAppSupportAPI();

    /** Hands a request to WeChat; true when WeChat took it (not that it succeeded). */
    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer out of an intent and passes it to the handler; false if the intent holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
