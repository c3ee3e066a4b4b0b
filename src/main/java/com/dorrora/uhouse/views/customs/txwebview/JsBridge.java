package com.dorrora.uhouse.views.customs.txwebview;

import android.webkit.JavascriptInterface;

/**
 * 网页调用原生的桥：以 addJavascriptInterface(bridge, "Android") 加到 WebView 上，
 * 页面用 window.Android.callNative("方法名") 调到 call(func)。
 * The JS entry carries @JavascriptInterface here because the annotation is not inherited by the
 * subclasses that implement call. call runs on the WebView's JavaBridge thread, not the UI thread.
 */
public abstract class JsBridge {

    @JavascriptInterface
    public void callNative(String func) {
        call(func);
    }

    /** 页面要原生做的事，func 为页面传来的方法名。 */
    public abstract void call(String func);
}
