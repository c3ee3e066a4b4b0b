/*
 * A WebView built on the Tencent X5 SDK that keeps link navigation inside itself and shows each
 * page's title in a TextView. Both constructors end in the two-argument one. It installs the
 * link-handling client and the title-forwarding chrome client, then applies the settings, so
 * instances from code and from layouts start the same. The title callback and setTitle share
 * titleView. Until setTitle gives a view, or after it is given null, titles are dropped.
 */
package com.dorrora.uhouse.views.customs.txwebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 腾讯 X5 内核的 WebView：打开的链接都在本视图里加载，网页标题写进 setTitle 给的 TextView。
 * A screen that sets its own WebViewClient / WebChromeClient replaces these defaults.
 */
public class X5WebView extends WebView {
    /**
     * Read on every title callback, so a view set after a page loads shows only titles that arrive
     * later.
     */
    private TextView titleView;

    private final WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 链接在当前页面打开，不跳外部浏览器
            view.loadUrl(url);
            // Returning true stops the WebView from loading the url itself; the loadUrl call above
            // does the load in this same view.
            return true;
        }
    };

    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    };

    public X5WebView(Context context) {
        // Passes a null AttributeSet so code-built views get the same clients and settings as
        // inflated ones.
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(client);
        setWebChromeClient(chromeClient);
        initWebViewSettings();
        setClickable(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        // Built-in zoom controls take effect only because setSupportZoom(true) is also set.
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // LOAD_DEFAULT lets cached pages be used according to their HTTP cache headers.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * 网页标题显示在这个 TextView 上（null 则不显示）。
     */
    public void setTitle(TextView titleView) {
        this.titleView = titleView;
    }
}
