/*
 * Backs registration with four independent requests on the shared NetServer: sending a code,
 * checking it, checking an invite code, and checking whether a user name is taken. Each success
 * handler re-parses the answer from JSON into a model, compares its code with string literals and
 * reports through a differently named InfoView method, so the view tells outcomes apart by which
 * method is called. Network errors go to the same view, with a timeout text when the throwable's
 * class is exactly SocketTimeoutException.
 */
package com.dorrora.uhouse.account;

import android.content.Context;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.api.NetServer;
import com.dorrora.uhouse.auth.view.InfoView;
import com.dorrora.uhouse.auth.view.LoadingView;
import com.dorrora.uhouse.model.BaseModel;
import com.dorrora.uhouse.model.RecommentBean;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter extends BasePresenter {

    private static final String TAG = RegisterPresenter.class.getSimpleName();

    private NetServer server;

    private Context context;

    private InfoView callback;

    private LoadingView listener;

    private int state = -1;
    public RegisterPresenter(){
        server = NetServer.getInstance();
    }
    public RegisterPresenter(Context context){
        this.context = context;
        server = NetServer.getInstance();
    }

    /**
     * Only this constructor sets callback, the view that every result is sent to.
     */
    public RegisterPresenter(Context context,InfoView callback){
        this.context = context;
        this.callback = callback;
        server = NetServer.getInstance();
    }

    /**
     * 发送验证码
     */
    public void sendCode(String phoneNum){
        LogUtils.debug("准备获取验证码：\n  phoneNum = "+phoneNum);
        Map<String,String> params = new HashMap<>();
        params.put("phoneNums",phoneNum);
        server.getPhoneCode(params, new BaseCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                String dataJson = JsonUtils.toJson(o);
                LogUtils.debug("获取验证码成功 onSuccess ,data = \n"+dataJson);
                BaseModel baseModel = JsonUtils.fromJson(dataJson,BaseModel.class);
                if (baseModel != null){
                    if (callback != null){
                        // "200" means the code was sent, and showTitle gets fixed text. Any other
                        // code goes to showSubtitle with the server message appended.
                        if ("200".equals(baseModel.getCode())){
                            callback.showTitle("验证码发送成功");
                        }else{
                            callback.showSubtitle("验证码获取失败："+baseModel.getMessage());
                        }
                    }
                }
                // The base listener gets the JSON string after the view is told, even when parsing
                // returned null.
                super.onSuccess(dataJson);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                try {
                    // Because the class name is compared exactly, a subclass of the timeout
                    // exception is reported with its own message instead.
                    if ("java.net.SocketTimeoutException".equals(e.getClass().getName())){
                        callback.showSubtitle(context.getString(R.string.code_error_network));
                    }else{
                        callback.showSubtitle("验证码获取失败："+e.getMessage());
                    }
                }catch (Exception exception){
                    if (callback != null){
                        callback.showSubtitle(context.getString(R.string.code_errorone));
                    }
                    exception.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                LogUtils.debug("获取验证码完成");
            }
        });
    }
    public void checkCode(String phoneNum,String code){
        Map<String,String> params = new HashMap<>();
        params.put("phoneNums",phoneNum);
        params.put("code",code);
        server.checkPhoneCode(params, new BaseCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                String dataJson = JsonUtils.toJson(o);
                LogUtils.debug("成功 onSuccess ,data = \n"+dataJson);
                BaseModel baseModel = JsonUtils.fromJson(dataJson,BaseModel.class);
                if (baseModel != null){
                    if (callback != null){
                        // Success goes to showWarning and a failure code to showTip.
                        if ("200".equals(baseModel.getCode())){
                            callback.showWarning("验证码校验成功");
                        }else{
                            callback.showTip(baseModel.getMessage());
                        }
                    }
                }else{
                    callback.showTip("验证码校验失败");
                }
                super.onSuccess(dataJson);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                try {
                    if ("java.net.SocketTimeoutException".equals(e.getClass().getName())){
                        callback.showTip(context.getString(R.string.reset_pass_timeout));
                    }else{
                        callback.showTip(e.getMessage());
                    }
                }catch (Exception exception){
                    if (callback != null){
                        callback.showTip(context.getString(R.string.reset_pass_error));
                    }
                    exception.printStackTrace();
                }
            }
        });
    }
    public void checkInviteCode(String code){
        LogUtils.debug("校验推荐码：\n  code = "+code);
        Map<String,String> params = new HashMap<>();
        params.put("inviteCode",code);
        server.selectInviteCode(params, new BaseCallBackListener() {
            // Prefix for every message this request sends to showNotice. A server message "M" is
            // shown as the prefix, a colon, then "M".
            String inviteError = "推荐码错误";
            @Override
            public void onSuccess(Object o) {
                String dataJson = JsonUtils.toJson(o);
                LogUtils.debug("成功 onSuccess ,data = \n"+dataJson);
                RecommentBean baseModel = JsonUtils.fromJson(dataJson,RecommentBean.class);
                if (baseModel != null){
                    if (callback != null){
                        if ("200".equals(baseModel.getCode())){
                            // A 200 answer without data counts as an invalid code. With data, the
                            // entity's uuid goes to showHint.
                            RecommentBean.DataEntity entity = baseModel.getData();
                            if (entity == null){
                                callback.showNotice(inviteError);
                            }else{
                                callback.showHint(entity.getUuid());
                            }
                        }else{
                            callback.showNotice(inviteError+":"+baseModel.getMessage());
                        }
                    }
                }else{
                    callback.showNotice(inviteError);
                }
                super.onSuccess(dataJson);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                try {
                    if ("java.net.SocketTimeoutException".equals(e.getClass().getName())){
                        // Timeouts and other errors are shown behind the same prefix, so the view
                        // gets one kind of message for every failure.
                        callback.showNotice(inviteError+":"+context.getString(R.string.reset_pass_timeout));
                    }else{
                        callback.showNotice(inviteError+":"+e.getMessage());
                    }
                }catch (Exception exception){
                    if (callback != null){
                        callback.showNotice(inviteError+":"+context.getString(R.string.reset_pass_error));
                    }
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * 用户存在检测
     */
    public void checkUserExists(String userName){
        Map<String,String> params = new HashMap<>();
        params.put("userName",userName);
        server.getUser(params, new BaseCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                String dataJson = JsonUtils.toJson(o);
                LogUtils.debug("成功 onSuccess ,data = \n"+dataJson);
                BaseModel baseModel = JsonUtils.fromJson(dataJson,BaseModel.class);
                if (baseModel != null){
                    if (callback != null){
                        // Here 200 means the name is free, and showPrompt is called. Code "600004"
                        // means the name is taken and goes to showAlert with a fixed text; any
                        // other code also goes to showAlert, with the server message.
                        if ("200".equals(baseModel.getCode())){
                            callback.showPrompt("用户不存在，可以注册");
                        }else if ("600004".equals(baseModel.getCode())){
                            callback.showAlert("注册失败，用户已经存在");
                        }else{
                            callback.showAlert("错误:"+baseModel.getMessage());
                        }
                    }
                }else{
                    // A failed parse is reported through showAlert as a phone-number check error.
                    callback.showAlert("手机号验证错误");
                }
                super.onSuccess(dataJson);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                try {
                    // Every error text starts with the phone-check prefix, followed by the timeout
                    // resource or the throwable message.
                    if ("java.net.SocketTimeoutException".equals(e.getClass().getName())){
                        callback.showAlert("手机号验证错误:"+context.getString(R.string.reset_pass_timeout));
                    }else{
                        callback.showAlert("手机号验证错误:"+e.getMessage());
                    }
                }catch (Exception exception){
                    if (callback != null){
                        callback.showAlert("手机号验证错误:"+context.getString(R.string.reset_pass_error));
                    }
                    exception.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detach() {
        // The null check lets detach run twice. After it, server is null, so the request methods
        // must not be called again.
        if (server != null){
            server.removeDisposable();
            server = null;
        }
        callback = null;
        listener = null;
        context = null;
    }

}
