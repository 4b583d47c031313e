/*
 * Screen that shows a game activity or news item as a web page. It reads two optional serializable
 * extras, a GameActiveBean under "info" and an ActivityNewBean under "activityNewBean". For each
 * one present, it hides the native text layout, shows the WebView, sets the title bar text and
 * loads that item's address. The back button closes the screen.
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
import com.bribelor.huiwanchongya.bean.GameActiveBean;
import com.bribelor.huiwanchongya.bean.home.ActivityNewBean;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;

public class GameInfoActiveActivity extends BaseActivity {
    private static String TAG = "GameInfoActiveActivity";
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
        // Either extra may be absent; with neither one, nothing is loaded and the views keep their
        // layout visibility.
        GameActiveBean info = (GameActiveBean) getIntent().getSerializableExtra("info");

        ActivityNewBean activityNewBean = (ActivityNewBean) getIntent().getSerializableExtra("activityNewBean");
        // Binding must happen before any @BindView field is used below.
        ButterKnife.bind(this);
        Utils.initActionBarPosition(GameInfoActiveActivity.this, tou);
        back.setVisibility(View.VISIBLE);

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // This replaces the whole default user agent string, not just a suffix.
        settings.setUserAgentString("User-Agent:Android");
        settings.setLoadWithOverviewMode(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so a page whose certificate fails shows
                // nothing.
                handler.cancel();
            }
        });

        webview.setWebChromeClient(new WebChromeClient());
        if (info != null) {
            String url = info.infoUrl;
            LogUtils.e(TAG, "得到的的url：" + url);
            layoutActiveNew.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
            title.setText(info.title);
            webview.loadUrl(url);
        }

        // If both extras are present, this block runs second, so its title and page replace the
        // first ones.
        if (activityNewBean != null) {
            LogUtils.e(TAG, "得到的的url：" + activityNewBean.toString());
            layoutActiveNew.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
            title.setText(activityNewBean.getTitle());
            // The content field is loaded as a URL, not rendered as HTML text.
            webview.loadUrl(activityNewBean.getContent());
        }


    }


    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
