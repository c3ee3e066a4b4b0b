/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the WeChat app's sign-in, pay and share service,
 * which can't be had here. The command types that tell requests and responses apart.
 */
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    /** 微信登录授权 */
    public static final int COMMAND_SENDAUTH = 1;
    /** 分享到微信 */
    public static final int COMMAND_SENDMESSAGE_TO_WX = 2;
    /** 微信支付 */
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
