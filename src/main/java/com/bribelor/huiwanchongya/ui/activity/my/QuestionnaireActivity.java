/*
 * Shows the web page whose URL arrives as an intent extra, inside a WebView placed under a
 * toolbar, with a progress bar and an error layout. start() packs the URL into the intent and
 * initData() reads it back, showing the error layout instead of loading when it is null or empty.
 * A WebViewClient shows and hides the progress bar around each page load, and a WebChromeClient
 * feeds it the load percentage. The lifecycle overrides pass resume and pause to the WebView and
 * destroy it when the activity is destroyed.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.ui.activity.base.CommonBaseActivity;
import com.bribelor.huiwanchongya.utils.shadowutils.OtherUtil;

public class QuestionnaireActivity extends CommonBaseActivity {

    /**
     * Key shared by start() and initData(); both must use it for the URL to arrive.
     */
    private static final String EXTRA_WEB_URI = "web_uri";

    @BindView(R.id.questionnaire_toolbar)
    Toolbar toolbar;
    @BindView(R.id.questionnaire_content)
    WebView webview;
    @BindView(R.id.questionnaire_progress)
    ProgressBar progressBar;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;

    /**
     * Puts webUri under EXTRA_WEB_URI; a null or empty value leads to the error layout rather than
     * a load.
     */
    public static void start(Context context, String webUri) {
        context.startActivity(new Intent(context, QuestionnaireActivity.class)
                .putExtra(EXTRA_WEB_URI, webUri));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_questionnaire;
    }

    @Override
    protected void initView() {
        // The toolbar's navigation icon behaves the same as the system back button.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUserAgentString("User-Agent:Android");
        // The progress bar is visible from each page start until that page finishes, so a redirect
        // chain shows it again for every hop.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView abandon any load whose certificate fails instead of
                // showing that page.
                handler.cancel();
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100 and is copied straight into the bar.
                progressBar.setProgress(newProgress);
            }
        });
    }

    @Override
    protected void initData() {
        String webUri = getIntent().getStringExtra(EXTRA_WEB_URI);
        // With no usable URL the WebView is hidden and nothing is loaded.
        if (webUri == null || webUri.isEmpty()) {
            errorLayout.setVisibility(View.VISIBLE);
            webview.setVisibility(View.GONE);
            return;
        }
        webview.setVisibility(View.VISIBLE);
        webview.loadUrl(webUri);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView resumes after the activity's own resume.
        webview.onResume();
    }

    @Override
    public void onPause() {
        // The WebView pauses before the activity's own pause.
        webview.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (OtherUtil.isNotEmpty(webview)) {
            // clearCache(true) also deletes the disk cache, and destroy() comes before
            // super.onDestroy().
            webview.clearCache(true);
            webview.destroy();
        }
        super.onDestroy();
    }
}
