/*
 * Shows a full-screen WebView that loads the "url" extra with the "params" extra appended as plain
 * text, so params must carry its own separators, e.g. "?a=1".
 */
package com.solnevio.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 文件名：H5WebViewActivity.java
 * 描述：打开网页，地址为 url + params
 */
public class H5WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url") + getIntent().getStringExtra("params"));
    }
}
