/*
 * Holds the process-wide login state. onCreate publishes the singleton, starts Fresco, restores
 * the cached LoginResponse from LoginCache and then initialises RetrofitClient. saveToken and
 * logout keep the in-memory token and login in step with TokenStore and LoginCache.
 */
package com.dorrora.uhouse;

import android.app.Application;
import android.content.Context;

import com.dorrora.uhouse.account.LoginCache;
import com.dorrora.uhouse.account.TokenStore;
import com.dorrora.uhouse.api.RetrofitClient;
import com.dorrora.uhouse.model.LoginResponse;
import com.dorrora.uhouse.model.MyToken;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * 应用：保存当前登录信息和 token，启动时从登录缓存恢复登录。
 */
public class MyApplication extends Application {
    /**
     * Assigned in onCreate; getContext and getAppContext dereference it, so calling them before
     * onCreate throws a NullPointerException.
     */
    private static MyApplication instance;

    private LoginResponse loginResponse;
    /**
     * Starts null at each launch and is not restored from TokenStore here; only saveToken and
     * logout change it.
     */
    private MyToken myToken;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        //恢复上次的登录
        loginResponse = JsonUtils.fromJson(LoginCache.getInstance().load(this), LoginResponse.class);
        LogUtils.info(loginResponse == null ? "未登录" : "已恢复登录");
        RetrofitClient.init();
    }

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }

    /**
     * 保存 token 到内存和本地；null 只清内存
     */
    public void saveToken(MyToken token) {
        // The stored copy is the whole MyToken serialised as JSON.
        myToken = token;
        if (token != null) {
            TokenStore.getInstance().saveToken(this, JsonUtils.toJson(token));
        }
    }

    /**
     * 登录失效（服务器返回 900002/900003）：清除登录缓存、登录信息和 token
     */
    public void logout() {
        LoginCache.getInstance().clear(this);
        loginResponse = null;
        TokenStore.getInstance().clearToken(this);
        myToken = null;
    }
}
