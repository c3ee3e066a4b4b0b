/*
 * Stand-in for the Tencent X5 (TBS) browser SDK's WebViewClient (vendor SDK). The stand-in WebView calls it
 * from android.webkit's own client.
 */
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class WebViewClient {

    /** true: the app handles the url itself; false (default): the WebView loads it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /** A response to use instead of the network, or null (default) to load normally. */
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
