/*
 * Shows the customer-service screen. initView binds the views and the back button, then initData
 * posts a service-info request, adding token and user_uuid only when a user is logged in. The
 * Handler fills the contact image and the description text from the reply's data object.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.shadowutils.OtherUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCustomerActivity extends BaseActivity {

    private TextView title;
    private ImageView code_image;
    private TextView kefu_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        // initView must run first, because the Handler writes into code_image and kefu_desc once
        // the reply arrives.
        initView();
        initData();
    }

    private void initData() {
        UserInfo loginUser = Utils.getLoginUser();
        HashMap<String, String> map = new HashMap<>();
        // Without a login the request is still sent, with an empty parameter map.
        if (OtherUtil.isNotEmpty(loginUser)){
            map.put("token", loginUser.token);
            map.put("user_uuid", loginUser.uid);
        }
        HttpCom.POST(handler, "https://app.portal.example/app.php/down/getService",map, false);

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.i("MyCustomerActivity", msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString()).optJSONObject("data");
                        // A reply with no data object leaves the views as they are.
                        if (jsonObject == null) break;
                        String iconUrl = jsonObject.optString("iconUrl");
                        String kefuDesc = jsonObject.optString("kefuDesc");
                        Utils.fillImageGlide(code_image, iconUrl);
                        kefu_desc.setText(kefuDesc);
                    } catch (JSONException e) {
                        // A reply that is not valid JSON is rethrown unchecked from handleMessage.
                        throw new RuntimeException(e);
                    }

                    break;
                // Every other what code, including network failures, is only logged.
                default:
                    Log.i("MyCustomerActivity", "客服数据: 网络异常");
                    break;
            }
        }
    };

    private void initView() {
        RelativeLayout back = findViewById(R.id.back);
        back.setOnClickListener(v -> finish());
        code_image = findViewById(R.id.code_image);
        title = findViewById(R.id.title);
        kefu_desc = findViewById(R.id.kefu_desc);
        title.setText("联系客服");
    }

}
