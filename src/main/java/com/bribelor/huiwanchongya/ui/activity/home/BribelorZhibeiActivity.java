/*
 * Shows a guide screen made of an optional web page and an optional video, fetched from one server
 * endpoint. The request is sent from initData and again from every pull-to-refresh, and its reply
 * comes back through the handler field as a Message. The handler stops the refresh indicator,
 * reads the "data" object, passes its "content" string to loadWeb and plays its "video" string in
 * the JzvdStd player, or hides the player when there is no video. Back presses go to Jzvd first,
 * and pausing the activity releases all videos.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.base.CommonBaseActivity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BribelorZhibeiActivity extends CommonBaseActivity implements OnRefreshListener {
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.guide_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.guide_video_player)
    JzvdStd videoPlayer;
    @BindView(R.id.guide_webview)
    WebView webview;

    @Override
    protected void initView() {
        back.setVisibility(View.VISIBLE);
        title.setText("冲鸭指南");
        title.setVisibility(View.VISIBLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // A pull-down calls onRefresh, which sends the same request as the first load, so the
        // handler has to handle repeated replies.
        refreshLayout.setOnRefreshListener(this);
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @Override
    protected void initData() {
        refreshContent();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshContent();
    }

    /**
     * 刷新内容
     */
    private void refreshContent() {
        Map<String, String> params = new HashMap<>();
        params.put("mkey", "1");
        // The reply is delivered to the handler below, which switches on msg.what; neither the
        // request nor its reply is cancelled when the activity finishes.
        HttpCom.POST(handler, "https://app.service.example/app.php/v3.game/compass", params, false);
    }

    /**
     * A Handler built with no Looper argument binds to the thread that creates it. This field is
     * set while the activity is constructed on the main thread, so handleMessage may touch views
     * directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:  //请求成功
                    // The indicator is stopped before parsing, so it also stops when the reply is
                    // not valid JSON.
                    refreshLayout.finishRefresh();
                    try {
                        JSONObject jobj = new JSONObject(msg.obj.toString());
                        JSONObject json = jobj.optJSONObject("data");
                        // If "data" is missing or is not an object, both strings become empty, so
                        // no page is loaded and the player is hidden.
                        String con = json != null ? json.optString("content") : ""; //说明
                        String video = json != null ? json.optString("video") : ""; //视频
                        // An empty content string leaves whatever page the WebView showed before.
                        if (con != null && !con.equals("")) {
                            loadWeb(con);
                        }
                        if (video != null && !video.equals("")) {
                            videoPlayer.setVisibility(View.VISIBLE);
                            videoPlayer.setUp(video, "");
                            // This is a static flag shared by every Jzvd player, so each reply
                            // starts its video from the beginning.
                            Jzvd.SAVE_PROGRESS = false;
                            videoPlayer.startVideo();
                        } else {
                            videoPlayer.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // On malformed JSON only the stack trace is printed, and the views keep
                        // their previous state.
                        e.printStackTrace();
                    }
                    break;
                case -1:  //请求失败
                // Code -1 and code 2 take the same path: the refresh stops and a network-error
                // toast is shown.
                case 2:
                    refreshLayout.finishRefresh();
                    showToast("网络异常");
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player consumed the press, for example by leaving
        // full screen. In that case the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the screen is left. The video is set up and started again only
        // when a new reply arrives.
        Jzvd.releaseAllVideos();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhekou_info;
    }

    /**
     * 加载页面
     */
    private void loadWeb(String str) {
        // 得到设置属性
        WebSettings settings = webview.getSettings();
        // 允许使用js脚本
        settings.setJavaScriptEnabled(true);
        //设置WebView的User-Agent
        settings.setUserAgentString("User-Agent:Android");
        // New clients are set on every reply, replacing the ones set by the previous refresh.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load of any page whose certificate fails, so a
                // blank view is shown instead.
                handler.cancel();// 证书无效时不加载
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
                                                 WebStorage.QuotaUpdater quotaUpdater) {
                // The new quota is ten times the requested size; for example, a 5 MB request
                // grants 50 MB.
                quotaUpdater.updateQuota(requiredStorage * 10);
            }

            @Override
            public void onShowCustomView(View view,
                                         CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }
        });
        // The content value is loaded as a URL, not as inline HTML.
        webview.loadUrl(str);
    }
}
