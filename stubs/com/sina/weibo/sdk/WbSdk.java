/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk 4.x, a vendor share service that can't be
 * had here): sets the SDK up with the app's key. The stand-in only keeps the AuthInfo.
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    private WbSdk() {
    }

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    /** Stand-in only (for tests): the AuthInfo of the last install, null before any. */
    public static AuthInfo getAuthInfo() {
        return authInfo;
    }
}
