/*
 * Exchanges the unionId from a LoginResponse for an access token. fetchToken does this through
 * NetServer.token with a callback, and fetchTokenSync does it through NetServer.tokenSynch and
 * returns the token. On a callback success, expires_in is turned from a lifetime into an absolute
 * expiry time in milliseconds, MyApplication saves the token, and the optional TokenView is told
 * of success or given a failure message. Both paths use the fields set by the constructors, and
 * detach clears those fields, so detach should be the last call on an instance.
 */
package com.dorrora.uhouse.account;

import android.content.Context;
import android.text.TextUtils;

import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.auth.view.TokenView;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.api.NetServer;
import com.dorrora.uhouse.model.LoginResponse;
import com.dorrora.uhouse.model.MyToken;
import com.dorrora.uhouse.utils.ErrorUtils;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;

import io.reactivex.annotations.NonNull;

/**
 * 获取Token。
 */
public class LoginTokenFetcher extends BasePresenter {

    private Context context;
    private TokenView view;
    private NetServer server;
    /**
     * With this constructor, context and view stay null; the onSuccess and errorByResult paths
     * check view for null and then only log.
     */
    public LoginTokenFetcher() {
        server = NetServer.getInstance();
    }

    public LoginTokenFetcher(Context context) {
        this.context = context;
        this.server = NetServer.getInstance();
    }
    public LoginTokenFetcher(Context context, TokenView view) {
        this.context = context;
        this.view = view;
        this.server = NetServer.getInstance();
    }

    /**
     * 通过获取的用户信息从服务器获取 Token
     * @param response
     */
    public void fetchToken(LoginResponse response) {
        if (response == null) {
            LogUtils.error("用户信息为空");
            return;
        }
        LoginResponse.DataEntity data = response.getData();
        // Only the unionId is sent, and outcomes arrive through the listener below rather than as
        // a return value.
        server.token(data.getUnionId(),
                new BaseCallBackListener() {
            @Override
            public void onSuccess(Object t) {
                // The payload is re-serialized to JSON and parsed as MyToken, so its field names
                // must match MyToken's.
                String json = JsonUtils.toJson(t);
                LogUtils.debug("token onSuccess");
                MyToken myToken = JsonUtils.fromJson(json, MyToken.class);
                if (null != myToken){
                    // A code of 0 with data counts as success; anything else reaches the failure branch
                    // with the server message or a fallback text.
                    if (myToken.getCode() == 0d && myToken.getData() != null){
                        // 有效期换算为毫秒，并转为到期时间戳
                        Long time = myToken.getData().getExpires_in()*1000L;
                        long systemTime = System.currentTimeMillis();
                        // Example: an expires_in of 7200 gives time 7,200,000, and with the clock
                        // at 1,000,000,000,000 the stored value is 1,000,007,200,000. That is a
                        // deadline, not a duration, and later readers of the saved token must
                        // treat it as one.
                        long expiresIn = systemTime + time;
                        myToken.getData().setExpires_in(expiresIn);
                        MyApplication.getInstance().saveToken(myToken);
                        LogUtils.info("data："+myToken.toString());
                        if (myToken.getData() != null && view != null){
                            view.onLoginSuccess();
                        }
                    } else {
                         String msg = "";
                         if(TextUtils.isEmpty(myToken.getMsg())){
                             msg = "获取不到token信息，请尝试重新登录";
                         }else{
                             msg = myToken.getMsg();
                         }
                        if (view != null) {
                            view.onLoginFailure(msg);
                        }
                    }
                }else {
                    LogUtils.info("类转换为 null");
                    if (view != null) {
                        view.onLoginFailure("token信息为空");
                    }
                }
            }

            @Override
            public void errorByResult(String errorLog) {
                LogUtils.debug("token errorByResult，errorLog = " + errorLog);
                // An empty errorLog leaves the view unnotified; otherwise the view gets the text
                // prefixed with a colon, so timeout becomes :timeout.
                if(!TextUtils.isEmpty(errorLog) && view != null){
                    view.onLoginFailure(":" + errorLog);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Any exception thrown while reporting the error is caught and printed, so it
                // never escapes the callback.
                try {
                    LogUtils.error("错误\n" + e.getMessage());
                    // A login timeout shows the localized logintimeout string; other errors pass
                    // their raw message, which reads null when the throwable has none.
                    if (ErrorUtils.isLoginTimeout(e)) {
                        view.onLoginFailure(context.getString(R.string.logintimeout));
                    } else {
                        view.onLoginFailure("" + e.getMessage());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 通过获取的用户信息从服务器获取 Token(同步接口获取)
     * @param response
     */
    public String fetchTokenSync(LoginResponse response) {
        // Returns the access token string, or null when response is null.
        LogUtils.info("同步接口获取token");
        if (response == null) {
            LogUtils.error("用户信息为空");
            return null;
        }
        String token = null;
        LoginResponse.DataEntity data = response.getData();
        // Any exception from the request or from walking getData().getAccess_token() is caught,
        // leaving token null.
        try {
            String accessToken = server.tokenSynch(data.getUnionId()).getData().getAccess_token();
            // Only whether a token came back is logged; its value is masked.
            LogUtils.info("重新获取token结果为：" + (accessToken == null ? "null" : "******"));
            token = accessToken;
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.info("同步接口获取token---结束----");
        }
        return token;
    }

    @Override
    public void detach() {
        // Releases NetServer's disposables and drops every reference; after this, neither fetch
        // method has a server to call.
        if(server != null){
            server.removeDisposable();
            server = null;
        }
        view = null;
        context = null;
    }
}
