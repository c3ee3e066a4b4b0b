/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the WeChat app's sign-in, pay and share service,
 * which can't be had here. It behaves as an installed WeChat that approves every sign-in: the answer comes
 * back the way WeChat sends it, by starting the app's own <package>.wxapi.WXEntryActivity (sign-in, share)
 * or <package>.wxapi.WXPayEntryActivity (pay) with the response in the intent's extras.
 * Pay answers "cancelled" (errCode -2, unpaid) unless a test's own call set another outcome.
 * The device's WeChat is signed in as one WeChat account (by default DEVICE_ACCOUNT); a sign-in code names
 * that account ("wxcode.<unionid>.<nonce>"), so the stand-in API server, which plays WeChat's part of
 * swapping a code for the account's unionid, knows whose code it is (standin.Accounts).
 *
 * Test hooks: setNextPayResult(int) and setNextAuthResult(int) set the outcome of the next request of that
 * kind (once); setSignedInAccount(unionid) signs the device's WeChat into another account; sentRequests()
 * lists every request the app handed to WeChat; reset() clears all of it.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class WXAPIFactory {

    private static final List<BaseReq> SENT = Collections.synchronizedList(new ArrayList<BaseReq>());
    private static Integer nextPayResult;
    private static Integer nextAuthResult;

    /** The WeChat account (its unionid) the device's WeChat is signed in as, unless a test set another. */
    public static final String DEVICE_ACCOUNT = "wx-union-device";
    private static String account = DEVICE_ACCOUNT;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /** checkSignature is kept for the callers; the stand-in checks no signature. */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInWXApi(context, appId);
    }

    /** Test hook: the errCode the next pay request gets (0 paid, -1 failed, -2 cancelled). Applies once. */
    public static synchronized void setNextPayResult(int errCode) {
        nextPayResult = errCode;
    }

    /** Test hook: the errCode the next sign-in gets (0 approved, -2 cancelled, -4 denied). Applies once. */
    public static synchronized void setNextAuthResult(int errCode) {
        nextAuthResult = errCode;
    }

    /** Test hook: the WeChat account (its unionid) the device's WeChat is signed in as, until reset(). */
    public static synchronized void setSignedInAccount(String unionId) {
        account = unionId;
    }

    /** Test hook: every request handed to WeChat so far (sign-in, pay and share), oldest first. */
    public static List<BaseReq> sentRequests() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }

    /** Test hook: forgets the sent requests and any outcome set for the next request. */
    public static synchronized void reset() {
        SENT.clear();
        nextPayResult = null;
        nextAuthResult = null;
        account = DEVICE_ACCOUNT;
    }

    static void record(BaseReq req) {
        SENT.add(req);
    }

    static synchronized int takePayResult() {
        int result = nextPayResult != null ? nextPayResult : BaseResp.ErrCode.ERR_USER_CANCEL;
        nextPayResult = null;
        return result;
    }

    /** A fresh one-time sign-in code of the signed-in account. */
    static synchronized String newAuthCode() {
        return "wxcode." + account + "." + UUID.randomUUID().toString().replace("-", "");
    }

    static synchronized int takeAuthResult() {
        int result = nextAuthResult != null ? nextAuthResult : BaseResp.ErrCode.ERR_OK;
        nextAuthResult = null;
        return result;
    }
}
