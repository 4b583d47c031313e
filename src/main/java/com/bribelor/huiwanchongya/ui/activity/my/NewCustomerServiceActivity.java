/*
 * Opens a customer-service chat in a WebView at the chat_url extra, with an optional panel above
 * it that says what the chat is about. With the order type and an order number, the panel lists
 * the order's details; failing that, with a game name, it shows only that game; otherwise it stays
 * hidden. showLine hides any row whose value is empty, so only filled rows appear.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.utils.NewCustomerServiceUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;

/**
 * 在线客服: the chat page at "chat_url" (from v3.user/getChatLink). For an order chat the order
 * handed over by NewCustomerServiceUtils is shown above it; for a game chat the game name.
 */
public class NewCustomerServiceActivity extends BaseActivity {
    private static String TAG = "NewCustomerServiceActivity";
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.ll_order_info)
    LinearLayout llOrderInfo;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_game_account)
    TextView tvGameAccount;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.tv_order_states)
    TextView tvOrderStates;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_customer_service);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        back.setVisibility(View.VISIBLE);
        // The top back button closes the screen at once, unlike the system back key handled below.
        back.setOnClickListener(v -> finish());
        title.setText("在线客服");

        String chatUrl = getIntent().getStringExtra("chat_url");
        // Defaults to TYPE_OTHER, so an intent without a type never shows the order details.
        int type = getIntent().getIntExtra("type", NewCustomerServiceUtils.TYPE_OTHER);
        String orderNum = getIntent().getStringExtra("order_num");
        String gameName = getIntent().getStringExtra("game_name");

        // Hidden first, so the panel appears only when one of the branches below makes it visible.
        llOrderInfo.setVisibility(View.GONE);
        if (type == NewCustomerServiceUtils.TYPE_ORDER && !TextUtils.isEmpty(orderNum)) {
            llOrderInfo.setVisibility(View.VISIBLE);
            showLine(tvOrderNum, "订单号：", orderNum);
            showLine(tvGameName, "游戏名称：", gameName);
            showLine(tvGameAccount, "游戏账号：", getIntent().getStringExtra("game_account"));
            showLine(tvOrderTime, "充值时间：", getIntent().getStringExtra("order_time"));
            showLine(tvOrderAmount, "充值金额：", getIntent().getStringExtra("order_amount"));
            showLine(tvOrderStates, "订单状态：", getIntent().getStringExtra("order_states"));
        } else if (!TextUtils.isEmpty(gameName)) {
            llOrderInfo.setVisibility(View.VISIBLE);
            // Null values hide the order rows, leaving only the game line.
            showLine(tvOrderNum, "", null);
            showLine(tvGameName, "咨询游戏：", gameName);
            showLine(tvGameAccount, "", null);
            showLine(tvOrderTime, "", null);
            showLine(tvOrderAmount, "", null);
            showLine(tvOrderStates, "", null);
        }

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage lets the chat page use web storage; the wide viewport honours the page's
        // viewport settings.
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // A plain WebViewClient keeps links loading inside this WebView, so onBackPressed can step
        // back through them.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient());
        LogUtils.e(TAG, "chat_url：" + chatUrl);
        // An empty or missing URL leaves the WebView blank while the panel may still show.
        if (!TextUtils.isEmpty(chatUrl)) {
            webview.loadUrl(chatUrl);
        }
    }

    private void showLine(TextView tv, String label, String value) {
        // For example, label 订单号： with value 123 shows 订单号：123, while a null or empty value hides
        // the row instead.
        if (TextUtils.isEmpty(value)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(label + value);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks back through the chat pages.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
