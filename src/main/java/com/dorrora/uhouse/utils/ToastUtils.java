/*
 * Shows short toasts through MyApplication's context, so callers need no Activity. The int forms
 * look up the string resource first; showToast and showShort only forward to show.
 */
package com.dorrora.uhouse.utils;

import android.widget.Toast;

import com.dorrora.uhouse.MyApplication;

/**
 * 短提示
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void show(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(MyApplication.getContext().getString(resId));
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showShort(int resId) {
        show(resId);
    }
}
