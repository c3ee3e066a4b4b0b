/*
 * Shows a web page in an X5 web view. The address, share image and title come from the launching
 * intent. onCreate reads these extras and keeps parsedUrl only for an http or https address, wires
 * the title bar's return and share buttons, then calls initWebView. initWebView builds the view,
 * configures it and loads parsedUrl, or shows a toast when there is none. The title bar return,
 * the back key and onBackPressed all call goBackIfPossible, which steps back through web history
 * before the activity may close. onDestroy releases the share dialog and tears down the web view.
 */
package com.dorrora.uhouse.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.views.customs.TemplateTitle;
import com.dorrora.uhouse.views.customs.txwebview.X5WebView;
import com.dorrora.uhouse.views.customs.txwebview.JsBridge;

import java.net.URL;

public class BannerWebActivity extends BaseActivity {
    /**
     * Raw address from the intent; it is shared as is, while only parsedUrl is ever loaded.
     */
    private String url;
    /**
     * Stays null when the address fails to parse or its scheme is neither http nor https, which
     * makes initWebView show a toast instead of loading.
     */
    private URL parsedUrl;
    private String imgUrl;
    private X5WebView webView;
    private String title;
    private ShareDialogManager shareHelper;
    @BindView(R.id.tt_head)
    TemplateTitle ttHead;
    @BindView(R.id.webview_parent)
    FrameLayout webview_parent;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_web);
        ButterKnife.bind(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        imgUrl = intent.getStringExtra("img");
        title = intent.getStringExtra("title");
        // Falls back to the fixed app title when the intent has no title; onReceivedTitle later
        // replaces it with the page's own title.
        ttHead.setTitle(title == null ? "Uhouse租房" : title);
        try {
            // A null or unparseable address throws here, and the catch below leaves parsedUrl
            // null.
            parsedUrl = new URL(url);
            String protocol = parsedUrl.getProtocol();
            if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
                parsedUrl = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return first walks back through web history and only finishes the activity when
                // there is none left.
                if (!goBackIfPossible()) {
                    finish();
                }
            }
        });
        ttHead.setMoreImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created on the first share tap and reused for later taps; onDestroy releases it.
                if (shareHelper == null) {
                    shareHelper = new ShareDialogManager(BannerWebActivity.this);
                }
                shareHelper.showShareDialog(ShareDialogManager.MODE_WEBPAGE, imgUrl, url, title);
            }
        });
        initWebView();
    }

    @Override
    public void onDestroy() {
        if (shareHelper != null) {
            shareHelper.release();
            shareHelper = null;
        }
        if (webView != null) {
            try {
                // The view is removed from its parent before it is destroyed, so the layout does
                // not keep holding a destroyed view.
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }

                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.setFocusable(true);
                webView.setFocusableInTouchMode(true);
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared even when teardown throws, so goBackIfPossible sees null from then on.
                webView = null;
            }
        }
        super.onDestroy();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        LogUtils.debug("0819", " before is " + System.currentTimeMillis());
        // Built in code rather than inflated, then placed inside webview_parent.
        webView = new X5WebView(this);
        LogUtils.debug("0819", " after is " + System.currentTimeMillis());
        LogUtils.info("grass", "Current SDK_INT:" + Build.VERSION.SDK_INT);
        webview_parent.addView(webView);
        initProgressBar();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.info("添加地址：\n" + url);
                // Returning false lets the web view load the link itself, so followed links stay
                // inside this screen.
                return false;
            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                LogUtils.debug("should", "request.getUrl().toString() is " + url);
                // Only logs the request; the default response is returned unchanged.
                return super.shouldInterceptRequest(view, request);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.info("页面加载加载完毕：" + url + "  customHtmlaa+");
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            // 设置网页标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogUtils.debug("title: " + title);
                // Each page title the page reports overwrites the title bar.
                ttHead.setTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtils.info("jindujindu进度：" + newProgress);
                progressBar.setProgress(newProgress);

                // The bar stays visible while progress is below 100 and is hidden once it reaches
                // 100.
                if (progressBar != null && newProgress != 100) {
                    progressBar.setVisibility(View.VISIBLE);
                } else if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 放大手势
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE makes every load fetch from the network, even though the app cache is
        // enabled above.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The timing covers only the span around the loadUrl call or the toast, not the full page
        // load.
        long startTime = System.currentTimeMillis();
        if (parsedUrl != null) {
            webView.loadUrl(parsedUrl.toString());
        } else {
            showToastAuto("访问地址不存在!");
        }
        LogUtils.info("加载完成");
        LogUtils.timing("time-cost", "cost time: " + (System.currentTimeMillis() - startTime));
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        // Page scripts can reach this bridge under the name "Android".
        webView.addJavascriptInterface(new JsBridge() {

            @Override
            public void call(String func) {

            }
        }, "Android");
    }

    /**
     * 返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back consumes the key when the web view stepped back; otherwise BaseActivity's key
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (goBackIfPossible()) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressWarnings("deprecation")
    private void initProgressBar() {
        progressBar.setProgressDrawable(this.getResources()
                .getDrawable(R.drawable.web_seekbar_theme));
    }

    @Override
    public void onBackPressed() {
        // An open share dialog is closed first, then web history is tried, and only then does the
        // activity go back.
        if (shareHelper != null && shareHelper.isShowing()) {
            shareHelper.dismiss();
            return;
        }
        if (goBackIfPossible()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Returns true only when a web view exists and has history to go back to; after onDestroy the
     * field is null, so it returns false.
     */
    boolean goBackIfPossible() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

}
