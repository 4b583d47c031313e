/*
 * Loads the address from the "down_url" intent extra into a WebView with JavaScript enabled,
 * logging the address first. Nothing else is done with the page.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;

public class WebDownloadActivity extends BaseActivity {
    private String TAG = "WebDownloadActivity";
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_download);

        webView = (WebView) findViewById(R.id.webview);
        String downUrl = getIntent().getStringExtra("down_url");
        Log.i(TAG, "onCreate: "+ downUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(downUrl);
    }
}
