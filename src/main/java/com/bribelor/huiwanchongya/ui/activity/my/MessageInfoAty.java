/*
 * Shows the detail screen for one message, picking between a plain-text layout and a web page by
 * the integer extra "type". onCreate reads the launch extras, calls initData to start the article
 * lookup, and then switches which views are visible. initData posts the article id and login
 * credentials, and it routes the reply to handler2 for type 2 or to handler otherwise. The
 * handlers are built on the main thread, so their replies run there. For non-feedback messages,
 * handler loads the returned URL into the WebView.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessageInfoAty extends BaseActivity {
    private static final String TAG = "MessageInfoAty";
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView messageTitleTv;
    @BindView(R.id.text_intordution)
    TextView messageInfoTv;
    @BindView(R.id.content_view)
    WebView contentView;
    @BindView(R.id.ll_intordution)
    LinearLayout ll_intordution;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_info_layout);
        ButterKnife.bind(this);
        // All values here come from the launching intent's extras, so the caller must supply a
        // Bundle, because getExtras() returns null when there is none. Missing int keys read as 0
        // and missing strings as null.
        int type = getIntent().getExtras().getInt("type");
        String title = getIntent().getExtras().getString("title");

        String introduction = getIntent().getExtras().getString("introduction");
        String content = getIntent().getExtras().getString("content");
        // The request is started before the views are switched, and its reply arrives later
        // through one of the two handlers.
        initData(type);
        // Type 2 is a feedback reply whose text already arrives in the content extra, so it is
        // shown in the TextView under a fixed reply title and the WebView is hidden. Every other
        // type shows the server's page in the WebView under the passed title.
        if (type == 2) {
            Log.e(TAG, "content:" + content + ",introduction:" + introduction);
            messageTitleTv.setText("意见反馈回复");
            messageInfoTv.setText(content);
            messageInfoTv.setVisibility(View.VISIBLE);
            ll_intordution.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else {
            messageInfoTv.setVisibility(View.GONE);
            ll_intordution.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            messageTitleTv.setText(title);
        }
    }

    /**
     * With no logged-in user nothing is sent and only a login prompt toast appears.
     */
    private void initData(int type) {
        int articlesId = getIntent().getExtras().getInt("articles_id");
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {
            Map<String, String> params = new HashMap<>();
            // Concatenated because every param is a string, so a missing extra is sent as "0".
            params.put("articles_id", "" + articlesId);
            params.put("token", loginUser.token);
            params.put("user_uuid", loginUser.uid);
            // Type 2 adds type=1 to the request and sends its reply to handler2. Other types go to
            // handler.
            if (type == 2) {
                params.put("type", "1");
                HttpCom.POST(handler2, "https://app.example/app.php/v3.user/getArticleInfo", params, false);
            } else {
                HttpCom.POST(handler, "https://app.example/app.php/v3.user/getArticleInfo", params, false);
            }
        } else {
            ToastUtil.showToast("请登录");
        }
    }

    /**
     * Handles replies for non-feedback messages: what 1 carries the response body, and what 2
     * means the request failed on the network.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        Log.i(TAG, "消息详情数据：" + msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int code = jsonObject.optInt("code");
                        // For this request, data holds the page URL, and optString gives an empty
                        // string when the key is absent.
                        String url = jsonObject.optString("data");
                        // A code other than 1 leaves the WebView empty and shows no message.
                        if (code == 1) {
                            WebSettings webSettings = contentView.getSettings();
                            webSettings.setJavaScriptEnabled(true);
                            // A wide viewport together with overview mode makes the page open
                            // fitted to the screen width.
                            webSettings.setUseWideViewPort(true);
                            webSettings.setLoadWithOverviewMode(true);
                            webSettings.setAppCacheEnabled(true);
                            // LOAD_NO_CACHE makes each visit fetch the page from the network
                            // instead of a cached copy.
                            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                            webSettings.setSupportZoom(false);
                            webSettings.setBuiltInZoomControls(false);
                            webSettings.setDisplayZoomControls(false);
                            webSettings.setJavaScriptEnabled(true);
                            contentView.setHorizontalScrollBarEnabled(false);
                            contentView.setScrollbarFadingEnabled(true);
                            contentView.loadUrl(url);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };
    /**
     * Receives the type-2 reply, logging and parsing the body. The text shown for type 2 comes
     * from the content extra set in onCreate.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        Log.i(TAG, "消息详情数据：" + msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        jsonObject.optInt("code");
                        jsonObject.optString("data");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    @OnClick(R.id.back)
    void back(){
        finish();
    }
}
