/*
 * Fetches the address of a terms page from the server and opens it in a WebView. pageKey() picks
 * the page from the "type" extra and also drives the title, and initData() sends it as "a". The
 * handler loads the "data" field of a successful reply as a URL. onCreate configures the WebView
 * before calling initData(), so the settings are in place before any URL is loaded.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shows the user agreement (type "xi_yi") or the privacy terms (type "tiao_kuan"); the page URL comes from v3.game/about with a = type.
 */
public class UserAgreementActivity extends BaseActivity {

    private static String TAG = "UserAgreementActivity";
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_hui_wan);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        back.setVisibility(View.VISIBLE);
        // Any type other than "tiao_kuan", including a missing extra, gets the user-agreement
        // title.
        title.setText(pageTitle());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode lays the page out at its own width, then zooms
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps links tapped inside the page in this WebView instead of
        // handing them to another app.
        webview.setWebViewClient(new WebViewClient());
        initData();
    }

    /** The page asked for, sent as "a": the extra "type", the agreement by default. */
    protected String pageKey() {
        // E.g. no extra gives "xi_yi", and an extra of "tiao_kuan" is sent unchanged.
        String type = getIntent().getStringExtra("type");
        return type == null ? "xi_yi" : type;
    }

    protected String pageTitle() {
        return "tiao_kuan".equals(pageKey()) ? "隐私条款" : "用户协议";
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("a", pageKey());
        // Sent without any login data; the reply comes back on handler.
        HttpCom.POST(handler, "https://api.app.example/app.php/v3.game/about", map, false);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        // data = URL of the page
                        if (json.optInt("code") == 1) {
                            String url = json.optString("data");
                            LogUtils.loger(TAG, "页面地址：" + url);
                            webview.loadUrl(url);
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "解析异常：" + e.toString());
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络失败");
                    break;
                // Other what values are read as a body and its "msg" is toasted; an unreadable
                // body only prints a stack trace.
                default:
                    try {
                        ToastUtil.showToast(new JSONObject(msg.obj.toString()).optString("msg"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
}
