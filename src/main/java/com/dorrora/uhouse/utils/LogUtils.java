/*
 * Thin wrappers over android.util.Log. The one-argument methods log under the shared tag at debug
 * level (d, debug), info level (i, info, log) or error level (e, error). The two-argument forms
 * take the caller's tag: debug and timing log at debug level, while i, info and logWithTag log at
 * info level.
 */
package com.dorrora.uhouse.utils;

import android.util.Log;

/**
 * 日志工具：所有日志使用同一个 tag，分级输出。
 */
public class LogUtils {
    private static final String TAG = "uhouse";

    private LogUtils() {
    }

    public static void d(String msg) {
        // String.valueOf writes a null message as the text "null" instead of passing null on to
        // Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String msg) {
        i(msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        e(msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * 耗时统计日志
     */
    public static void timing(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
