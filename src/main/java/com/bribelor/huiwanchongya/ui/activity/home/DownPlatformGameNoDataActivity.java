/*
 * A titleless activity that closes on a tap outside its window or on its root layout, and offers a
 * customer-service button. initView reads the game name and id from the launching intent and sets
 * the three images. onClick finishes the activity without an exit animation for the root, or opens
 * MyCustomerActivity for the customer image. connectNewCustomerService posts the user's token and
 * uid, and opens the new customer-service flow with the stored game name when the response's
 * data.chat is "1".
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.my.MyCustomerActivity;
import com.bribelor.huiwanchongya.utils.NewCustomerServiceUtils;
import com.bribelor.huiwanchongya.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DownPlatformGameNoDataActivity extends BaseActivity {

    @BindView(R.id.iv_customer)
    ImageView ivCustomer;
    @BindView(R.id.iv_customer_text)
    ImageView ivCustomerText;
    @BindView(R.id.iv_customer_heart)
    ImageView ivCustomerHeart;
    private String gameName = "";
    private String gameId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // When the activity is shown as a floating window, a touch outside its bounds finishes it.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_down_platform_game_no_data);
        // Binding must follow setContentView, because the bindings look up views from the window's
        // decor view.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
    }

    private void initView() {
        // getStringExtra returns null for a missing extra, which replaces the empty-string
        // defaults; gameName may then reach newCustomerService as null.
        gameName = getIntent().getStringExtra("game_name");
        gameId = getIntent().getStringExtra("game_id");
        // Loaded through Glide so the GIF resource is decoded and animated.
        Glide.with(this).load(R.drawable.icon_customer_heart_gif).into(ivCustomerHeart);
        ivCustomer.setImageResource(R.mipmap.icon_call_customer_service);
        ivCustomerText.setImageResource(R.drawable.icon_customer_text_no);
    }

    @OnClick({R.id.rl_root, R.id.iv_customer})
    public void onClick(View view) {
        Utils.getLoginUser();
        switch (view.getId()) {
            case R.id.rl_root:
                finish();
                // Passing 0 for both animations suppresses the closing transition.
                overridePendingTransition(0, 0);
                break;
            case R.id.iv_customer:
                startActivity(new Intent(getActivity(), MyCustomerActivity.class));
                break;
        }

    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must be called from a
     * thread that has one.
     */
    public void connectNewCustomerService(UserInfo userInfo, Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", userInfo.token);
        params.put("user_uuid", userInfo.uid);
        HttpCom.POST(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what == 1 is handled; any other result is ignored silently.
                if (msg.what == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject data = jsonObject.optJSONObject("data");
                        // If data is missing, or chat is anything but "1", nothing happens; a
                        // parse failure is only printed.
                        if (data != null && "1".equals(data.optString("chat"))) {
                            NewCustomerServiceUtils.getInstance().newCustomerService(context, 1, gameName);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "https://app.sample.example/app.php/v3.user/getChatValue", params, false);
    }
}
