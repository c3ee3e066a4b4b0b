/*
 * Parses an answer body and returns text only for a JSON object with a non-null "error" field;
 * isTimeout and isLoginTimeout apply one shared test to network exceptions.
 */
package com.dorrora.uhouse.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

/**
 * 服务器错误信息：错误形式的应答体（带 "error" 字段，如网关、鉴权的错误应答）给出其中的说明；
 * 业务应答（code/msg、code/message）不算错误，由各页面自己判断。
 */
public class ErrorUtils {

    private ErrorUtils() {
    }

    /**
     * @return 错误说明；不是错误应答时返回 null
     */
    public static String getErrorMessage(String json) {
        JsonElement element;
        try {
            element = new JsonParser().parse(json);
        } catch (JsonParseException e) {
            // Text that isn't valid JSON gives null, not an exception.
            return null;
        }
        if (!element.isJsonObject()) {
            return null;
        }
        JsonObject object = element.getAsJsonObject();
        if (!object.has("error") || object.get("error").isJsonNull()) {
            return null;
        }
        // Keys are tried in this order and the first non-empty primitive wins:
        // {"error":"invalid_token","error_description":"expired"} returns "expired", {"error":"x"}
        // returns "x".
        for (String key : new String[]{"error_description", "message", "error"}) {
            JsonElement value = object.get(key);
            if (value != null && value.isJsonPrimitive() && value.getAsString().length() > 0) {
                return value.getAsString();
            }
        }
        return null;
    }

    public static boolean isTimeout(Throwable e) {
        // SocketTimeoutException is itself an InterruptedIOException, so any interrupted read or
        // write counts as a timeout.
        return e instanceof SocketTimeoutException || e instanceof InterruptedIOException;
    }

    public static boolean isLoginTimeout(Throwable e) {
        return isTimeout(e);
    }
}
