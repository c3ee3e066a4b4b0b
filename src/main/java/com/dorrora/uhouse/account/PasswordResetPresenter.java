/*
 * Drives the forgotten-password flow against the shared NetServer with three requests. sendCode
 * asks for a verification code, verifyCode checks it and yields a user UUID, and resetPassword
 * sets a new password for a UUID. Each success handler turns the answer into JSON, parses it into
 * a model and compares its code with the string "200" before calling the matching StatusView
 * method; errors go to the same view. detach clears the server and the references, so no request
 * may follow it.
 */
package com.dorrora.uhouse.account;

import android.content.Context;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.api.NetServer;
import com.dorrora.uhouse.auth.view.LoadingView;
import com.dorrora.uhouse.auth.view.StatusView;
import com.dorrora.uhouse.model.BaseModel;
import com.dorrora.uhouse.model.VerifyRespon;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

public class PasswordResetPresenter extends BasePresenter {

    private static final String TAG = PasswordResetPresenter.class.getSimpleName();

    private NetServer server;

    private Context context;

    private StatusView callback;

    private LoadingView listener;

    private int state = -1;
    public PasswordResetPresenter(){
        server = NetServer.getInstance();
    }
    public PasswordResetPresenter(Context context){
        this.context = context;
        server = NetServer.getInstance();
    }

    /**
     * Only this constructor sets callback. With the other two constructors, no result reaches a
     * view.
     */
    public PasswordResetPresenter(Context context, StatusView callback){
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
        server.getCode(params, new BaseCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                String dataJson = JsonUtils.toJson(o);
                LogUtils.debug("获取验证码成功 onSuccess ,data = \n"+dataJson);
                BaseModel baseModel = JsonUtils.fromJson(dataJson,BaseModel.class);
                if (baseModel != null){
                    if (callback != null){
                        // Calling equals on the literal keeps a null code from throwing and sends
                        // it to the else branch.
                        if ("200".equals(baseModel.getCode())){
                            callback.reset();
                        }else{
                            callback.showTipText(baseModel.getMessage());
                        }
                    }
                }
                // The base listener receives the JSON string rather than the raw object. It runs
                // even when parsing gave null or no view is attached.
                super.onSuccess(dataJson);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                try {
                    // The test matches the exact class name, so a subclass of
                    // SocketTimeoutException takes the generic branch with its own message.
                    if ("java.net.SocketTimeoutException".equals(e.getClass().getName())){
                        callback.showTipText(context.getString(R.string.code_error_network));
                    }else{
                        callback.showTipText(e.getMessage());
                    }
                }catch (Exception exception){
                    if (callback != null){
                        callback.showTipText(context.getString(R.string.code_errorone));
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

    public void verifyCode(final String phoneNum,String code){
        LogUtils.debug("准备获取验证码：\n  phoneNum = "+phoneNum);
        Map<String,String> params = new HashMap<>();
        params.put("phoneNums",phoneNum);
        params.put("code",code);
        server.checkCode(params, new BaseCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                String dataJson = JsonUtils.toJson(o);
                LogUtils.debug("获取验证码成功 onSuccess ,data = \n"+dataJson);
                VerifyRespon baseModel = JsonUtils.fromJson(dataJson,VerifyRespon.class);
                if (baseModel != null){
                    if (callback != null){
                        if ("200".equals(baseModel.getCode())){
                            // A 200 answer must carry data. Its user UUID goes to
                            // showNetworkError, and that UUID is the kind of value resetPassword
                            // takes as its first argument.
                            VerifyRespon.DataEntity entity = baseModel.getData();
                            if (entity == null){
                                callback.showServerError("校验失败");
                            }else{
                                callback.showNetworkError(entity.getUserUuid());
                            }
                        }else{
                            callback.showServerError(baseModel.getMessage());
                        }
                    }
                }else if (callback != null){
                    callback.showServerError("校验失败");
                }
                super.onSuccess(dataJson);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                try {
                    if ("java.net.SocketTimeoutException".equals(e.getClass().getName())){
                        callback.showServerError(context.getString(R.string.reset_pass_timeout));
                    }else{
                        callback.showServerError(e.getMessage());
                    }
                }catch (Exception exception){
                    if (callback != null){
                        callback.showServerError(context.getString(R.string.reset_pass_error));
                    }
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * 修改密码
     */
    public void resetPassword(String userUuid,String password){
        LogUtils.debug("修改密码");
        Map<String,String> params = new HashMap<>();
        params.put("userUuid",userUuid);
        params.put("passWord",password);
        server.updateUserForgetPass(params, new BaseCallBackListener(){
            @Override
            public void onSuccess(Object o) {
                // The result is cast straight to BaseModel, then round-tripped through JSON into a
                // new BaseModel. The cast instance, not the parsed one, is what the base listener
                // receives.
                BaseModel reponse = (BaseModel) o;
                String dataJson = JsonUtils.toJson(reponse);
                LogUtils.debug("成功 onSuccess ,data = \n"+dataJson);
                BaseModel baseModel = JsonUtils.fromJson(dataJson,BaseModel.class);
                if (baseModel != null){
                    if (callback != null){
                        if ("200".equals(baseModel.getCode())){
                            // Success is reported through showAuthError with an empty string. Any
                            // other code passes the server message to showDataError.
                            callback.showAuthError("");
                        }else{
                            callback.showDataError(baseModel.getMessage());
                        }
                    }
                }
                super.onSuccess(reponse);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                try {
                    if ("java.net.SocketTimeoutException".equals(e.getClass().getName())){
                        // The timeout and fallback texts here are fixed literals rather than
                        // string resources.
                        callback.showDataError("修改超时,请查看网络状态");
                    }else{
                        callback.showDataError(e.getMessage());
                    }
                }catch (Exception exception){
                    if (callback != null){
                        callback.showDataError("修改失败");
                    }
                    exception.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detach() {
        if (server != null){
            server.removeDisposable();
            server = null;
        }
        callback = null;
        listener = null;
        context = null;
    }

}
