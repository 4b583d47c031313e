/*
 * Shows the trading-rules page inside a WebView. onCreate binds the views and makes back and
 * confirm close the screen. initData then posts a request through HttpCom, and the result comes
 * back to the handler field. When the handler gets what 1 with a JSON body whose code is 1, it
 * treats the "data" string as a URL, configures the WebView and loads the page; any other outcome
 * is only logged.
 */
package com.bribelor.huiwanchongya.ui.activity.yq;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易规则
 */
public class TradingRulesActivity extends BaseActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.chaxun)
    TextView chaxun;
    @BindView(R.id.tv_info)
    WebView webView;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.pay_caption)
    ImageView payCaption;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private String TAG = "TradingRulesActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_rules);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView(){
        back.setVisibility(View.VISIBLE);
        title.setText("规则说明");
        // Both the back area and the confirm button simply close the activity.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("a", "a");
        // The reply is processed by the handler field below, which reads msg.what and msg.obj.
        HttpCom.POST(handler, "https://app.example/app.php/v3.game/businessRule", map, false);
    }

    /**
     * Created without a Looper while the activity is being constructed, so it delivers messages on
     * the thread that created the activity, the main thread, where the WebView may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG, "交易规则数据：" + msg.obj.toString());
                    try{
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        // optInt returns 0 when "code" is missing, so such replies load nothing.
                        int code = obj.optInt("code");
                        if(code ==1){
                            String url = obj.optString("data");
                            // The settings are applied before loadUrl, so the page renders with
                            // JavaScript on, scaled to the screen width and without zoom controls
                            // or scrollbars.
                            WebSettings webSettings = webView.getSettings();
                            webSettings.setJavaScriptEnabled(true);
                            webSettings.setUseWideViewPort(true);
                            webSettings.setLoadWithOverviewMode(true);
                            //设置启用缓存
                            webSettings.setAppCacheEnabled(true);
                            // LOAD_NO_CACHE makes the WebView fetch the page from the network each
                            // time instead of from its cache.
                            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                            webSettings.setSupportZoom(false);
                            webSettings.setBuiltInZoomControls(false);
                            webSettings.setDisplayZoomControls(false);
                            webView.setHorizontalScrollBarEnabled(false);
                            webView.setVerticalScrollBarEnabled(false);
                            webView.setScrollbarFadingEnabled(true);
                            webView.loadUrl(url);
                        }
                    }catch (JSONException ex){
                        LogUtils.e(TAG, "交易规则数据解析异常："+ ex.getMessage().toString());
                    }
                    break;
                default:
                    // Any msg.what other than 1 counts as a failure and is only logged; the page
                    // stays blank.
                    LogUtils.loger(TAG, "交易规则数据失败：" + msg.obj.toString());
                    break;
            }
        }
    };

}
