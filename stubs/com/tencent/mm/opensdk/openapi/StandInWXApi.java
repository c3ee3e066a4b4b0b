/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the WeChat app's sign-in, pay and share service,
 * which can't be had here. The handle WXAPIFactory gives out; see WXAPIFactory for how it answers.
 */
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

class StandInWXApi implements IWXAPI {
    private static final String TAG = "WXAPI";
    private static final String KEY_COMMAND_TYPE = "_wxapi_command_type";
    private static final String KEY_APP_ID = "_wxapi_appid";
    /** A current WeChat: above the 0x22000001 that pay needs. */
    private static final int SUPPORTED_API = 0x28000000;

    private final Context context;
    private String appId;

    StandInWXApi(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public void unregisterApp() {
        appId = null;
    }

    @Override
    public boolean isWXAppInstalled() {
        // Always true in this stub, whereas the real SDK reports whether the WeChat app is
        // actually installed on the device.
        return true;
    }

    @Override
    public int getWXAppSupportAPI() {
        // A fixed value in this stub; the real SDK reads the supported API level from the
        // installed WeChat app.
        return SUPPORTED_API;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null || !req.checkArgs()) {
            Log.w(TAG, "sendReq: request refused, arguments missing");
            return false;
        }
        // The real SDK launches the WeChat app and lets it answer later. This stub answers at once
        // instead, by starting the app's own entry activity from inside sendReq.
        WXAPIFactory.record(req);
        if (req instanceof SendAuth.Req) {
            SendAuth.Req auth = (SendAuth.Req) req;
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = WXAPIFactory.takeAuthResult();
            resp.transaction = auth.transaction;
            resp.state = auth.state;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                resp.code = WXAPIFactory.newAuthCode();
            }
            answer(".wxapi.WXEntryActivity", resp);
        } else if (req instanceof PayReq) {
            PayReq pay = (PayReq) req;
            PayResp resp = new PayResp();
            resp.errCode = WXAPIFactory.takePayResult();
            resp.transaction = pay.transaction;
            resp.prepayId = pay.prepayId;
            resp.extData = pay.extData;
            answer(".wxapi.WXPayEntryActivity", resp);
        } else if (req instanceof SendMessageToWX.Req) {
            // 分享：WeChat takes the message; nothing comes back to the app.
            Log.d(TAG, "sendReq: share to scene " + ((SendMessageToWX.Req) req).scene);
        }
        return true;
    }

    /** Starts the app's own entry activity with the response, as WeChat does. */
    private void answer(String activitySuffix, BaseResp resp) {
        String pkg = context.getPackageName();
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent intent = new Intent();
        intent.setClassName(pkg, pkg + activitySuffix);
        intent.putExtras(extras);
        intent.putExtra(KEY_COMMAND_TYPE, resp.getType());
        intent.putExtra(KEY_APP_ID, appId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null) {
            return false;
        }
        Bundle extras = intent.getExtras();
        int type = intent.getIntExtra(KEY_COMMAND_TYPE, 0);
        if (extras == null || type == 0) {
            return false;
        }
        BaseResp resp;
        switch (type) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                resp = new SendAuth.Resp(extras);
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                resp = new SendMessageToWX.Resp(extras);
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                resp = new PayResp(extras);
                break;
            default:
                return false;
        }
        handler.onResp(resp);
        return true;
    }
}
