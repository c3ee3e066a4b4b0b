/*
 * OkHttp interceptor that adds a TOKEN header and an Accept header to every outgoing request, then
 * passes the rebuilt request down the chain and returns its response unchanged. intercept asks
 * getToken first and falls back to getNewToken when the result is empty. getToken returns null
 * here, so the fallback runs on every request. The isTokenExpired helpers check either the stored
 * token or the code in a parsed response body.
 */
package com.dorrora.uhouse.api;

import android.text.TextUtils;

import com.dorrora.uhouse.model.BaseModel;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends each request once, as a rebuilt copy with headers added.
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = getToken();
        if (TextUtils.isEmpty(token)) {
            LogUtils.log("静默自动刷新Token,然后重新请求数据");
            token = getNewToken();
        }

        //使用新的Token,创建新的请求
        Request.Builder builder = request.newBuilder();
        // Without braces, this condition guards only the TOKEN header. The Accept header is added
        // in every case. addHeader appends rather than replaces, so a header of the same name
        // already on the request stays next to the new one.
        if(!TextUtils.isEmpty(token))
        builder.addHeader("TOKEN", token);
        builder.addHeader("Accept", "application/json; q=0.5");
        // Keeps the original method and body, so the rebuilt request differs from the received one
        // only in its headers.
        builder.method(request.method(), request.body());
        Response response = chain.proceed(builder.build());
        LogUtils.log("response.code=" + response.code());
        return response;

    }

    /**
     * 根据Response，判断Token是否失效
     */
    private boolean isTokenExpired(Response response) {
        ResponseBody body = response.body();//获取返回数据
        try {
            // string() reads and consumes the body, so the same response body cannot be read a
            // second time afterwards.
            String bodyString = body.string();
            BaseModel base = JsonUtils.fromJson(bodyString, BaseModel.class);
            if (base != null) {
                // Returns true only for the two listed codes. Any other code, including a null
                // code, gives false.
                return "900003".equals(base.getCode()) || "900002".equals(base.getCode());
            }
            // Reached only when parsing yields null. The raw text is logged and the method falls
            // through to false, which it also returns after an IOException.
            LogUtils.log("返回结果" + bodyString);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取新的Token（目前为固定值）
     */
    private String getNewToken() throws IOException {

        return "565465";
    }

    private String getToken() {
        return null;
    }

    private boolean isTokenExpired() {
        return TextUtils.isEmpty(getToken());
    }
}
