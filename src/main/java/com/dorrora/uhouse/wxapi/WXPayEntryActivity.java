/*
 * Receives WeChat Pay results and can also start a payment. onCreate and onNewIntent pass each
 * intent to the SDK, which reports back through onResp. sendPayRequest builds a PayReq from the
 * current intent's string extras and sends it through the same api instance. onResp logs the
 * result, posts PayListEvent on success, shows a toast for failure or cancellation, and always
 * finishes.
 */
package com.dorrora.uhouse.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.PayListEvent;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.BaseActivity;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    /**
     * Created in onCreate; sendPayRequest checks it for null before use.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent means a later sendPayRequest reads the extras of the newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * 发送微信支付请求
     */
    public void sendPayRequest() {
        if (api != null) {
            // Each field comes from an extra with the matching lowercase key; a missing extra
            // yields null in the request.
            Intent intent = getIntent();
            PayReq req = new PayReq();
            req.appId = intent.getStringExtra("appid");
            req.partnerId = intent.getStringExtra("partnerid");
            req.prepayId = intent.getStringExtra("prepayid");
            req.packageValue = intent.getStringExtra("package");
            req.nonceStr = intent.getStringExtra("noncestr");
            req.timeStamp = intent.getStringExtra("timestamp");
            req.sign = intent.getStringExtra("sign");
            LogUtils.debug(TAG, "发起微信支付申请，参数：appId=" + req.appId + ",partnerId=" + req.partnerId + ",prepayId=" + req.prepayId + ",nonceStr=" + req.nonceStr + ",timeStamp=" + req.timeStamp + ",packageValue=" + req.packageValue + ",sign=" + req.sign);
            WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).registerApp("YOUR_WECHAT_APP_ID");
            api.sendReq(req);
        } else {
            LogUtils.info("api is null");
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.info(TAG + "\nonPayFinish, errCode = " + baseResp.errCode);
        LogUtils.info(TAG + "\nonPayFinish, errStr = " + baseResp.errStr);
        LogUtils.info(TAG + "\nonPayFinish, transaction = " + baseResp.transaction);
        LogUtils.info(TAG + "\nonPayFinish, openId = " + baseResp.openId);
        // Codes other than 0, -1 and -2 show no toast, but the activity still finishes.
        if (baseResp.errCode == 0) {
            EventBusHelper.post(new PayListEvent(2, 2));
        } else if (baseResp.errCode == -1) {
            showToastAuto("支付失败");
        } else if (baseResp.errCode == -2) {
            showToastAuto("取消支付");
        }
        finish();
    }
}
