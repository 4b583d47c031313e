/*
 * Shows one news item passed as a ZixunBean extra. If the item has a URL, its detail page loads in
 * a WebView; otherwise its title and summary appear as plain text. The WebView is set up before
 * that choice, whichever branch then runs.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.ZixunBean;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;

/**
 * 游戏资讯详情: shows the article page of the ZixunBean passed under "info".
 */
public class ZixunActivity extends BaseActivity {
    private static String TAG = "ZixunActivity";
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.layout_active_new)
    LinearLayout layoutActiveNew;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zixun);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(ZixunActivity.this, tou);
        back.setVisibility(View.VISIBLE);
        // A missing extra leaves info null; the screen then stays as the layout defines it and
        // nothing below is filled in.
        ZixunBean info = (ZixunBean) getIntent().getSerializableExtra("info");

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // Overview mode zooms the page out so its width fits the screen.
        settings.setLoadWithOverviewMode(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        webview.setWebChromeClient(new WebChromeClient());
        if (info != null) {
            title.setText(info.title);
            // Without a detail page the title and summary are shown instead.
            if (info.infoUrl != null && !"".equals(info.infoUrl)) {
                LogUtils.e(TAG, "资讯url：" + info.infoUrl);
                layoutActiveNew.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
                webview.loadUrl(info.infoUrl);
            } else {
                layoutActiveNew.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
                tvTitle.setText(info.title);
                tvContent.setText(info.des);
            }
        }
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
