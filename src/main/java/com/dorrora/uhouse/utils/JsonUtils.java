/*
 * Converts objects to and from JSON with one shared Gson instance, so callers must check every
 * result for null.
 */
package com.dorrora.uhouse.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * JSON 转换：解析失败或输入为空时返回 null。
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        if (object == null) {
            return null;
        }
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Any Exception counts as a failure here, for example JSON whose fields do not fit clazz,
        // not only malformed text.
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            LogUtils.error("json 解析失败：" + e.getMessage());
            return null;
        }
    }
}
