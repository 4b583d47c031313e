/*
 * Collects a real name and an account from two edit fields and posts them with the user's uid and
 * token as a type 1 settlement account. saveAccount validates locally, shows ChuliDialog and sends
 * the request. setAlipayAccountHandler closes the dialog on every reply and finishes the activity
 * on code 1. When this screen was opened from AlipayAccountActivity, that screen's onResume then
 * reloads the saved values. Users who are not logged in are sent to LoginActivity instead.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.dialog.ChuliDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayAccountSetActivity extends BaseActivity {

    private static String TAG = "AlipayAccountSetActivity";

    /**
     * Built in initView with outside touches disabled, and shown only after both fields pass
     * validation.
     */
    private ChuliDialog chuliDialog;

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_name)
    EditText etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_account_set);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    private void initView(){
        title.setText("账户设置");
        back.setVisibility(View.VISIBLE);
        chuliDialog = new ChuliDialog(this, R.style.MillionDialogStyle);
        chuliDialog.setCanceledOnTouchOutside(false);
    }

    private void initListener(){
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAccount();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData(){

    }

    private void saveAccount(){
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null){
            // The name is checked before the account, so with both empty only the name prompt
            // appears. trim makes whitespace-only input count as empty, and the trimmed text is
            // what gets sent.
            String name = etName.getText().toString().trim();
            if (TextUtils.isEmpty(name)){
                ToastUtil.showToast("请输入您账号所认证的姓名");
                return;
            }
            String account = etAccount.getText().toString().trim();
            if (TextUtils.isEmpty(account)){
                ToastUtil.showToast("请输入您需要绑定的支付宝账号");
                return;
            }
            chuliDialog.show();
            HashMap<String,Object> map = new HashMap<>();
            map.put("user_uuid",""+userInfo.uid);
            map.put("token",""+userInfo.token);
            map.put("type","1");//1代表支付宝
            map.put("real_name",name);
            map.put("account",account);
            // The dialog shown above stays open until setAlipayAccountHandler receives a message
            // of any kind.
            HttpCom.POST(setAlipayAccountHandler, "https://app.host.example/app.php/v3.user/settleAdd", map,false);
        }else {
            startActivity(new Intent(this,LoginActivity.class));
        }
    }
    /**
     * what 1 holds the reply text and 2 is a network failure. Any other value, including -1, falls
     * to default and is read as a JSON body whose msg field is toasted.
     */
    Handler setAlipayAccountHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dialogDismiss();
            switch (msg.what){
                case 1:
                    LogUtils.loger(TAG,"设置支付宝账号结果："+msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int code = jsonObject.optInt("code");
                        // On code 1 the screen closes after a success toast. Any other code in a
                        // what-1 reply leaves the form open with the entered text and no message,
                        // so the user can edit and tap save again.
                        if (code == 1) {
                            ToastUtil.showToast("设置成功");
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.e(TAG, "设置支付宝账号 ：解析异常"+e.getMessage());
                    }
                    break;

                case 2:
                    ToastUtil.showToast("网络失败");
                    break;

                default:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(jsonObject.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LogUtils.e(TAG,"设置支付宝账号 ："+msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * Dismisses only when the dialog is showing, so a reply that arrives after it was closed does
     * nothing.
     */
    private void dialogDismiss() {
        if (chuliDialog.isShowing()) {
            if (chuliDialog != null)
                chuliDialog.dismiss();
        }
    }

}
