/*
 * Hosts a web view with a title text and three buttons. onCreate loads a fixed start page and then
 * wires the buttons, which reload the page, go back in history, or load the same start page again.
 * onDestroy destroys the web view before the activity is torn down.
 */
package com.dorrora.uhouse.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.txwebview.X5WebView;

public class RefreshActivity extends Activity {
    X5WebView webView;
    TextView mTitleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_refresh_layout);
        webView = (X5WebView) findViewById(R.id.web_filechooser);
        mTitleTextView = (TextView) findViewById(R.id.refreshText);
        // The title text view is handed to the web view, which gets it before any page is loaded.
        webView.setTitle(mTitleTextView);
        webView.loadUrl("http://app.html5.qq.com/navi/index");
        this.setButtonListeners();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The web view is destroyed and the field cleared before super.onDestroy, so no later
            // call reaches a destroyed view through this field.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private void setButtonListeners(){
        Button button = (Button)findViewById(R.id.bt_filechooser_flush);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.reload();
            }
        });
        button = (Button)findViewById(R.id.bt_filechooser_back);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.goBack();
            }
        });
        button = (Button)findViewById(R.id.bt_filechooser_home);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same start address as in onCreate, so this button returns to the first page.
                webView.loadUrl("http://app.html5.qq.com/navi/index");
            }
        });
    }
}
