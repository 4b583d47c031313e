/*
 * Shows an about page whose address the server supplies. onCreate binds the views, sets the title
 * and back button, then posts one request. The reply reaches handlerBribeLor, which loads the
 * returned URL into the WebView.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AboutBribeLorActivity extends BaseActivity {

    private static String TAG = "AboutBribeLorActivity";
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.chaxun)
    TextView chaxun;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.webview)
    WebView webview;


    /**
     * Handles the HttpCom result: what 1 carries the response text, what 2 a network failure. Only
     * code 1 loads data as a URL; any other code leaves the WebView blank, and a parse error is
     * only logged.
     */
    Handler handlerBribeLor = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            LogUtils.e(TAG,"关于冲鸭："+msg.obj.toString());
            switch (msg.what) {
                case 1:

                    try {

                        JSONObject json = new JSONObject(msg.obj.toString());
                        int code = json.optInt("code");
                        if(code == 1){
                            String s = json.optString("data");
                            LogUtils.loger(TAG,"关于会地址："+s);
                            webview.loadUrl(s);
                        }



                    }catch (Exception e){
                        LogUtils.e(TAG,"关于冲鸭异常："+e.toString());
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络失败");
                    break;

            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_hui_wan);
        // Binding must come before initView, which touches the bound title and back views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        title.setText("关于冲鸭");
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void initData() {
        Map<String,String> userinfoMap = new HashMap<>();
        // The request body carries a single key a with an empty value.
        userinfoMap.put("a","");
        HttpCom.POST(handlerBribeLor, "https://api.app.example/app.php/v3.game/about",userinfoMap,false);


    }

	
}
