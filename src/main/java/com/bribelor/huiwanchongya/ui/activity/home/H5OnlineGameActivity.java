/*
 * Plays a web game in a WebView at the URL passed in the html_url intent extra. onCreate shows a
 * ChuliDialog, then initWebView configures the WebView and starts loading; onPageFinished
 * dismisses the dialog. The back key steps through WebView history before the activity handles it,
 * and onDestroy dismisses the dialog and destroys the WebView.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.dialog.ChuliDialog;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;

public class H5OnlineGameActivity extends BaseActivity {

    private static String TAG = "H5OnlineGameActivity";

    @BindView(R.id.web_game)
    WebView webGame;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    private String game_url;
    private ChuliDialog chuliDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_online_game);
        ButterKnife.bind(this);

        game_url = getIntent().getStringExtra("html_url");

        // The dialog is shown before loading begins and stays until onPageFinished; touches
        // outside it do not close it.
        chuliDialog = new ChuliDialog(this,R.style.MillionDialogStyle);
        chuliDialog.setCanceledOnTouchOutside(false);
        chuliDialog.show();

        initWebView();

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });

    }

    private void initWebView() {

        // JavaScript and DOM storage are enabled for the game page; zoom is off, and with wide
        // viewport off the page is laid out at the view's width.
        final WebSettings settings = webGame.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);

        settings.setAppCacheEnabled(true);

        // LOAD_NO_CACHE loads from the network rather than from cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setDisplayZoomControls(false);
        settings.setPluginState(WebSettings.PluginState.ON);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, http resources may load inside an https page.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webGame.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        //隐藏水平滚动
        webGame.setHorizontalScrollBarEnabled(false);
        //隐藏竖直滚动
        webGame.setVerticalScrollBarEnabled(false);
        //滚动条不自动淡出
        webGame.setScrollbarFadingEnabled(false);


        webGame.setWebViewClient(new WebViewClient() {
            @java.lang.Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.loger(TAG, "onPageFinished:" + url);
                if (chuliDialog != null) {
                    chuliDialog.dismiss();
                }
            }
        });

        // Only the ACTION_DOWN of the back key is consumed, and only when the WebView has history
        // to go back to; otherwise returning false lets the activity handle back and close.
        webGame.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == event.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webGame.canGoBack()) {
                        webGame.goBack();
                    } else {
                        return false;
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        webGame.loadUrl(game_url);

    }

    @Override
    protected void onDestroy() {
        // A dialog still showing, for example if the page never finished, is dismissed before the
        // activity goes away.
        if (chuliDialog != null && chuliDialog.isShowing()) {
            chuliDialog.dismiss();
        }
        if (webGame != null) {
            // Loading is stopped before destroy, and super.onDestroy runs last, after the WebView
            // is torn down.
            webGame.stopLoading();
            webGame.destroy();
        }
        super.onDestroy();
    }
}
