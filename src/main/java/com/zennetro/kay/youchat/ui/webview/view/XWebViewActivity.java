package com.zennetro.kay.youchat.ui.webview.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * A web page (url) in the app.
 */
public class XWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
