/*
 * Builds one shared Retrofit on an OkHttp client with a disk cache, timeouts and interceptors. It
 * is created lazily by getInstance or eagerly by init. Each request passes an optional
 * URL-rewriting application interceptor, then a network interceptor that attaches Authorization,
 * unionId and Accept headers. The bearer token comes from getToken, which reuses a saved token
 * until its expiry and otherwise blocks on getTokenNet, a separate plain Retrofit call to the
 * token endpoint. Callers build NetAPI services from getmRetrofit().
 */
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

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络 请求
 */
public class RetrofitClient {
    /**
     * Taken from the uhouse.api system property when it is set, otherwise from the default. A
     * property value with a path must end in '/', or Retrofit.Builder.baseUrl throws.
     */
    public static final String BASE_URL = System.getProperty("uhouse.api", "https://www.rental-api.example/");

    /**
     * volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile RetrofitClient mInstance = null;

    private Retrofit mRetrofit;
    private Cache cache;

    private RetrofitClient() {
        //缓存
        File cacheFile = new File(MyApplication.getContext().getCacheDir(), "HttpCache");
        //1Mb = 1024kb
        //1Kb = 1024byte
        int cacheSize = 100 * 1024 * 1024;//缓存文件最大限制大小100Mb
        // The limit is 100 * 1024 * 1024 = 104,857,600 bytes. OkHttp evicts older entries beyond
        // it in the HttpCache folder under the app's cache dir.
        cache = new Cache(cacheFile, cacheSize);
        okHttpClient = new OkHttpClient();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        //设置缓存
        builder.cache(cache);
        //设置 uhouse.api 时（本机的替身服务器），所有请求，包括绝对地址，都发往它
        if (System.getProperty("uhouse.api") != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    HttpUrl api = HttpUrl.get(BASE_URL);
                    Request request = chain.request();
                    HttpUrl url = request.url().newBuilder().scheme(api.scheme()).host(api.host()).port(api.port()).build();
                    return chain.proceed(request.newBuilder().url(url).build());
                }
            });
        }
        //设置拦截器
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // Network interceptor: OkHttp skips it for responses served from the cache. It
                // runs on the request's thread, so a token refresh here holds that request until
                // getTokenNet returns.
                String token = getToken();
                Request request = chain.request();
                // Only whether a token exists shows in the log; its value is masked.
                LogUtils.log("最终结果token：" + (TextUtils.isEmpty(token) ? "" : "******"));
                Request.Builder requestBuilder = request.newBuilder();
                // With no token (no login data, or a failed refresh), the request goes out without
                // Authorization.
                if (!TextUtils.isEmpty(token)) {
                    requestBuilder.addHeader("Authorization", "Bearer " + token);
                }
                //获取unionId
                LoginResponse loginResponse = MyApplication.getInstance().getLoginResponse();
                // unionId is added only when the login data holds a non-empty one. Unlike the
                // token, it is logged in full.
                if (loginResponse != null && loginResponse.getData() != null) {
                    String unionId = loginResponse.getData().getUnionId();
                    if (!TextUtils.isEmpty(unionId)) {
                        requestBuilder.addHeader("unionId", unionId);
                        LogUtils.log("unionId：" + unionId);
                    }
                }

                // addHeader appends, so this joins any Accept header the request already carries
                // instead of replacing it.
                requestBuilder.addHeader("Accept", "application/json; q=0.5");
                requestBuilder.method(request.method(), request.body());
                Request newRequest = requestBuilder.build();
                LogUtils.log(newRequest != null ? "retrofit request:   \n url = " + newRequest.url().toString() : "retrofit request:");
                return chain.proceed(newRequest);
            }
        });
        // Java runs the gson field initializer before this constructor body, so gson is already
        // built here even though it is declared further down. validateEagerly(false) leaves each
        // NetAPI method's annotation checks until that method is first called.
        mRetrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson)) //添加Gson转换器
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//添加RxJava2CallAdapterFactory
                .client(builder.build())//添加 自定义的okhttpClient
                .baseUrl(BASE_URL)//设置 网络请求 Url
                .validateEagerly(false)
                .build();

    }

    /**
     * getToken reads this in-memory token first. While it is null, the token saved by TokenStore
     * is parsed instead.
     */
    private MyToken myToken;

    /**
     * synchronized, so concurrent requests look up or refresh the token one at a time. Returns
     * null when there is no login data. A token counts as expired when expires_in is below the
     * current time in milliseconds; for example, expires_in 5,000 against a clock of 6,000
     * triggers getTokenNet. Missing token data also triggers it.
     */
    private synchronized String getToken() {
        LoginResponse loginResponse = MyApplication.getInstance().getLoginResponse();
        if (loginResponse == null || loginResponse.getData() == null) {
            return null;
        }

        String token = null;
        LogUtils.log("获取token");
        if (myToken == null) {//内存没有保存
            // A null parse result leads to a network fetch.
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

    /**
     * Builds its own Retrofit on a default OkHttpClient with none of the interceptors, cache or
     * timeouts above, so this call cannot re-enter getToken. It needs no RxJava adapter because it
     * returns a Call. getLoginResponse() and its data must be non-null, which getToken checks
     * before calling, and the calling thread blocks on execute().
     */
    public String getTokenNet() {
        LoginResponse.DataEntity data = MyApplication.getInstance().getLoginResponse().getData();
        LogUtils.log("同步请求token");
        Retrofit retrofit = new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
        Call<MyToken> call = retrofit.create(NetAPI.class).tokenSynch(data.getUnionId());
        String resultToken = null;
        // Any exception, network failures included, is swallowed and null is returned.
        // execute().body() is also null for a non-2xx response.
        try {
            MyToken token = call.execute().body();
            if (token != null) {
                // Saved through MyApplication before the access token is read out.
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

    /**
     * The Retrofit converter built from this writes and parses dates as yyyy-MM-dd HH:mm:ss.
     */
    private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    private OkHttpClient okHttpClient;

    /**
     * 单例模式
     */
    public static RetrofitClient getInstance() {
        // Double-checked locking: the outer check keeps later calls lock-free, and the inner check
        // stops two threads that both saw null from each building a client.
        if (mInstance == null) {
            synchronized (RetrofitClient.class) {
                if (mInstance == null) {
                    mInstance = new RetrofitClient();
                }
            }
        }
        return mInstance;
    }

    private boolean isTokenExpired(Response response) {
        if (response != null) {
            ResponseBody body = response.body();
            try {
                // string() consumes the one-shot body, so the response body can't be read again
                // afterwards. A null body throws inside the try and yields false.
                String default_loadtype = body.string();
                BaseModel model = JsonUtils.fromJson(default_loadtype, BaseModel.class);
                if (model != null) {
                    // True only when the code equals one of these two values.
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

    /**
     * MyApplication.getContext() must already be available, because the constructor reads its
     * cache dir.
     */
    public static void init() {
        LogUtils.log("初始化 网络客户端 Retrofit");
        getInstance();
    }

    public Retrofit getmRetrofit() {
        return mRetrofit;
    }

}
