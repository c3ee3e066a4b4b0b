/*
 * Stand-in for the Tencent X5 (TBS) browser SDK's WebChromeClient (vendor SDK). The stand-in WebView calls it
 * from android.webkit's own chrome client.
 */
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }

    /** newProgress: 0..100 */
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
