/*
 * Receives WeChat login callbacks and turns them into WechatLoginEvent posts on the event bus.
 * Each launching or new intent goes to the SDK's handleIntent, which calls back onResp. onResp
 * reads the authorization code or the failure reason, posts it and closes the activity.
 * requestAccessToken and getUserInfo form a further chain: the code is exchanged through netServer
 * for a token and openid, which then fetch the user's profile, with openId and unionId kept in
 * fields between the two steps.
 */
package com.dorrora.uhouse.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.WechatLoginEvent;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.BaseActivity;

import io.reactivex.annotations.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录回调
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;
    /**
     * Written from the network callbacks: unionId by both replies, openId only by the profile
     * reply.
     */
    private String openId;
    private String unionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        try {
            // handleIntent returns false when the intent carries no SDK payload, and then no
            // callback will follow, so the activity closes itself here.
            if (!api.handleIntent(getIntent(), this)) {
                LogUtils.debug("参数不合法，未被SDK处理，退出");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        api.handleIntent(data, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent rather than the one that first
        // started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
        // The activity finishes after every new intent, whether or not onResp fired.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // All branches finish the activity. Only success posts TYPE_BIND, carrying the code;
        // cancel, denial, ERR_COMM and any other code post TYPE_CHECK with a message in place of
        // the code.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:    //发送成功
                // The cast assumes the response came from an auth request; a successful response
                // of another kind would throw ClassCastException here.
                String code = ((SendAuth.Resp) baseResp).code;
                LogUtils.info("code received");
                EventBusHelper.post(new WechatLoginEvent(WechatLoginEvent.TYPE_BIND, code));
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                EventBusHelper.post(new WechatLoginEvent(WechatLoginEvent.TYPE_CHECK, "用户取消"));
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:    //拒绝授权
                EventBusHelper.post(new WechatLoginEvent(WechatLoginEvent.TYPE_CHECK, "用户拒绝授权"));
                finish();
                break;
            case BaseResp.ErrCode.ERR_COMM:    //失败
            default:
                EventBusHelper.post(new WechatLoginEvent(WechatLoginEvent.TYPE_CHECK, "用户返回"));
                finish();
                break;
        }
    }

    private void requestAccessToken(String code) {
        // Exchanges the login code for a token; the reply's access_token and openid are handed
        // straight to getUserInfo.
        netServer.access_token("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET",code, "authorization_code", new BaseCallBackListener() {
            String failMessage = "获取失败";
            @Override
            public void onSuccess(Object o) {
                String data = JsonUtils.toJson(o);
                LogUtils.debug("成功 onSuccess");
                super.onSuccess(data);
                JSONObject json_res = null;
                String access_token=null,openid=null;
                try {
                    // getString throws JSONException on the first missing key, so the fields after
                    // it keep whatever they held before.
                    json_res = new JSONObject(data);
                    access_token= json_res.getString("access_token");
                     openid = json_res.getString("openid");
                     unionId= json_res.getString("unionid");
                    LogUtils.info("获取结果："+unionId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getUserInfo(access_token,openid);
            }

            @Override
            public void onError(@NonNull Throwable e) {
               LogUtils.error(e.getMessage());
            }
        });
    }
    
    private void getUserInfo(String access_token,String openId){
        // Uses the token and openid to fetch the profile. After a full parse the activity
        // finishes, while a parse error leaves it open.
        netServer.userinfoByWechar(access_token, openId, new BaseCallBackListener() {
            String failMessage = "获取失败";
            @Override
            public void onSuccess(Object o) {
                String data = JsonUtils.toJson(o);
                LogUtils.debug("成功 onSuccess ,data = \n" + data);
                super.onSuccess(data);
                JSONObject json_res = null;
                try {
                    json_res = new JSONObject(data);
                    WXEntryActivity.this.openId = json_res.getString("openid");
                    String nickname = json_res.getString("nickname");
                    String sex = json_res.getString("sex");
                    String city = json_res.getString("city");
                    String province = json_res.getString("province");
                    String country = json_res.getString("country");
                    String headimgurl = json_res.getString("headimgurl");
                    unionId= json_res.getString("unionid");
                    LogUtils.info("1--"+WXEntryActivity.this.openId+"--"+nickname+"--"+sex+"--"+province+"--"+city+"--"+country+"--"+headimgurl+"--"+unionId);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
            }
        });
    }
    
    @Override
    public void onPause() {
        // Passing 0 for both animations removes the transition when the activity leaves the
        // foreground.
        overridePendingTransition(0,0);
        super.onPause();

    }
}
