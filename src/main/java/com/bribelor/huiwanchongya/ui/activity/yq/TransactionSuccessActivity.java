/*
 * Confirms a completed trade and offers two ways on: back calls ActivityCollector and then starts
 * MainActivity, and the contact button opens MyCustomerActivity. connectNewCustomerService posts
 * the user's token and uid; when the reply's data.chat equals "1", it opens the customer-service
 * flow through NewCustomerServiceUtils. initData does nothing.
 */
package com.bribelor.huiwanchongya.ui.activity.yq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.base.ActivityCollector;
import com.bribelor.huiwanchongya.ui.activity.base.MainActivity;
import com.bribelor.huiwanchongya.ui.activity.my.MyCustomerActivity;
import com.bribelor.huiwanchongya.utils.NewCustomerServiceUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
交易完成
 */
public class TransactionSuccessActivity extends BaseActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_contact)
    TextView btnContact;

    private String TAG = "TransactionSuccessActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_success);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }
    private void initView(){
        title.setText("交易成功");
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back does not just finish this screen: it first calls
                // ActivityCollector.finishAllExceptMain and then starts MainActivity.
                ActivityCollector.finishAllExceptMain();
                Intent intent = new Intent(TransactionSuccessActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }
    private void initListener() {
        btnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyCustomerActivity.class));
            }
        });
    }

    private void initData(){}

    /**
     * Needs a non-null userInfo, because its token and uid are read at once; the context is used
     * only if the reply turns chat on.
     */
    public void connectNewCustomerService(UserInfo userInfo,Context context) {
        HashMap<String,String> params = new HashMap<>();
        params.put("token",userInfo.token);
        params.put("user_uuid",userInfo.uid);
        HttpCom.POST(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            JSONObject objectData = object.optJSONObject("data");
                            // A reply without a "data" object gives an empty chat value, so
                            // nothing opens; only the exact string "1" triggers the call.
                            String chat = objectData == null ? "" : objectData.optString("chat");
                            if("1".equals(chat)){
                                //链接“客服新体系”
                                NewCustomerServiceUtils.getInstance().newCustomerService(context,3);
                            }
                        } catch (JSONException e){
                            // A body that is not valid JSON only prints a stack trace, and
                            // msg.what values other than 1 are ignored.
                            e.printStackTrace();
                        }
                        break;
                }
            }
        },"https://app.example/app.php/v3.user/getChatValue",params,false);
    }
}
