/*
 * Stand-in for the Tencent X5 (TBS) browser SDK's WebResourceRequest (vendor SDK): a request the page makes,
 * as handed to WebViewClient.shouldInterceptRequest.
 */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
