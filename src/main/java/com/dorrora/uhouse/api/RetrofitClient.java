package com.dorrora.uhouse.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.account.TokenStore;
import com.dorrora.uhouse.model.BaseModel;
import com.dorrora.uhouse.model.LoginResponse;
import com.dorrora.uhouse.model.MyToken;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.ab;
import okhttp3.ad;
import okhttp3.ae;
import okhttp3.c;
import okhttp3.w;
import okhttp3.z;

import retrofit2.adapter.rxjava2.g;
import retrofit2.b;
import retrofit2.m;

/**
 * 网络 请求
 */
public class RetrofitClient {
    public static final String BASE_URL = "https://www.rental-api.example/";

    private static volatile RetrofitClient mInstance = null;

    private m mRetrofit;
    private c cache;

    private RetrofitClient() {
        //缓存
        File cacheFile = new File(MyApplication.getContext().getCacheDir(), "HttpCache");
        //1Mb = 1024kb
        //1Kb = 1024byte
        int cacheSize = 100 * 1024 * 1024;//缓存文件最大限制大小100Mb
        cache = new c(cacheFile, cacheSize);
        okHttpClient = new okhttp3.z();
        z.a builder = new z.a();
        //设置超时
        builder.a(15, TimeUnit.SECONDS);
        builder.b(15, TimeUnit.SECONDS);
        builder.c(15, TimeUnit.SECONDS);
        builder.c(true);
        //设置缓存
        builder.a(cache);
        //设置拦截器
        builder.b(new w() {
            @Override
            public ad intercept(w.a chain) throws IOException {
                String token = getToken();
                ab request = chain.request();
                LogUtils.log("最终结果token：" + (TextUtils.isEmpty(token) ? "" : "******"));
                ab.a builder = request.f();
                if (!TextUtils.isEmpty(token)) {
                    builder.b("Authorization", "Bearer " + token);
                }
                //获取unionId
                LoginResponse loginResponse = MyApplication.getInstance().getLoginResponse();
                if (loginResponse != null) {
                    String unionId = loginResponse.getData().getUnionId();
                    if (!TextUtils.isEmpty(unionId)) {
                        builder.b("unionId", unionId);
                        LogUtils.log("unionId：" + unionId);
                    }
                }

                builder.b("Accept", "application/json; q=0.5");
                builder.a(request.b(), request.d());
                ab newRequest = builder.d();
                LogUtils.log(newRequest != null ? "retrofit request:   \n url = " + newRequest.a().toString() : "retrofit request:");
                return chain.proceed(newRequest);
            }
        });
        mRetrofit = new m.a()
                .a(retrofit2.a.a.a.a(gson)) //添加Gson转换器
                .a(g.a())//添加RxJava2CallAdapterFactory
                .a(builder.c())//添加 自定义的okhttpClient
                .a(BASE_URL)//设置 网络请求 Url
                .a(false)
                .a();

    }

    private MyToken myToken;

    private synchronized String getToken() {
        LoginResponse loginResponse = MyApplication.getInstance().getLoginResponse();
        if (loginResponse == null || loginResponse.getData() == null) {
            return null;
        }

        String token = null;
        LogUtils.log("获取token");
        if (myToken == null) {//内存没有保存
            MyToken token1 = JsonUtils.fromJson(TokenStore.getInstance().loadToken(MyApplication.getContext()), MyToken.class);
            if (token1 != null) {//本地有token
                MyToken.DataEntity data = token1.getData();
                if (data != null) {
                    if (data.getExpires_in() < new Date().getTime()) {
                        token = getTokenNet();
                    } else {
                        token = data.getAccess_token();
                    }
                } else {
                    token = getTokenNet();
                }
            } else {
                token = getTokenNet();
            }
        } else {
            MyToken.DataEntity data = myToken.getData();
            if (data != null) {
                if (data.getExpires_in() < new Date().getTime()) {
                    token = getTokenNet();
                } else {
                    token = data.getAccess_token();
                }
            } else {
                token = getTokenNet();
            }
        }
        return token;
    }

    public String getTokenNet() {
        LoginResponse.DataEntity data = MyApplication.getInstance().getLoginResponse().getData();
        LogUtils.log("同步请求token");
        m build = new m.a().a("https://www.rental-api.example/").a(retrofit2.a.a.a.a()).a();
        b<MyToken> call = build.a(NetAPI.class).tokenSynch(data.getUnionId());
        String resultToken = null;
        try {
            MyToken token = call.a().f();
            if (token != null) {
                MyApplication.getInstance().saveToken(token);
                resultToken = token.getData().getAccess_token();
            } else {
                LogUtils.log("同步结果：" + token);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return resultToken;
    }

    private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();
    private okhttp3.z okHttpClient;

    /**
     * 单例模式
     */
    public static RetrofitClient getInstance() {
        if (mInstance == null) {
            synchronized (RetrofitClient.class) {
                if (mInstance == null) {
                    mInstance = new RetrofitClient();
                }
            }
        }
        return mInstance;
    }

    private boolean isTokenExpired(ad response) {
        if (response != null) {
            ae body = response.h();
            try {
                String default_loadtype = body.string();
                BaseModel model = JsonUtils.fromJson(default_loadtype, BaseModel.class);
                if (model != null) {
                    return ("900003".equals(model.getCode()) || "900002".equals(model.getCode()));
                } else {
                    LogUtils.log("返回结果" + default_loadtype);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static void init() {
        LogUtils.log("初始化 网络客户端 Retrofit");
        getInstance();
    }

    public m getmRetrofit() {
        return mRetrofit;
    }

}
