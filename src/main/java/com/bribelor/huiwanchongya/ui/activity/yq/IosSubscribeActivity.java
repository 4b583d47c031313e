/*
 * Collects an iOS booking request and posts it with the login token. submit() checks the fields in
 * order and stops at the first problem with a toast. It sends nothing when no one is logged in and
 * otherwise posts the form. handler turns the reply into an IosSubmitSuccessDialog and passes
 * finish() as its callback. Only the game name, account and phone are required.
 */
package com.bribelor.huiwanchongya.ui.activity.yq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.dialog.IosSubmitSuccessDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * iOS预约: an iOS player leaves the game, game account and a phone number to be served; the
 * answer is shown in IosSubmitSuccessDialog, which closes this screen on success.
 */
public class IosSubscribeActivity extends BaseActivity {
    private static String TAG = "IosSubscribeActivity";
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.et_game_name)
    EditText etGameName;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_message)
    EditText etMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ios_subscribe);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        back.setVisibility(View.VISIBLE);
        title.setText("iOS预约");
    }

    @OnClick({R.id.back, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String gameName = etGameName.getText().toString().trim();
        String account = etAccount.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // Fields are trimmed first, so input made only of spaces counts as empty.
        if ("".equals(gameName)) {
            ToastUtil.showToast("请输入游戏名称");
            return;
        }
        if ("".equals(account)) {
            ToastUtil.showToast("请输入游戏账号");
            return;
        }
        // Utils.isMobileNO decides the phone format. This check runs before the login check, so a
        // bad number is reported even to a logged-out user.
        if (!Utils.isMobileNO(phone)) {
            ToastUtil.showToast("手机号码格式不正确");
            return;
        }
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo == null) {
            // With no login user, the login screen opens and nothing is sent; submit has to be
            // tapped again after signing in.
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", userInfo.token);
        params.put("user_uuid", userInfo.uid);
        params.put("game_name", gameName);
        params.put("account", account);
        params.put("phone", phone);
        // Optional field; an empty message is sent as "".
        params.put("message", etMessage.getText().toString().trim());
        HttpCom.POST(handler, "https://app.example/app.php/v3.user/iosSubscribe", params, false);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only a what of 2 is handled as a network failure. Every other value is parsed as a
            // body, so server-side errors also reach the dialog.
            if (msg.what == 2) {
                ToastUtil.showToast("网络异常");
                return;
            }
            try {
                LogUtils.loger(TAG, "iOS预约结果：" + msg.obj.toString());
                JSONObject json = new JSONObject(msg.obj.toString());
                // The dialog gets 1 for code 1 and 0 for any other code, together with the
                // server's "msg" text.
                int isSuccess = json.optInt("code") == 1 ? 1 : 0;
                new IosSubmitSuccessDialog(IosSubscribeActivity.this, R.style.MillionDialogStyle,
                        () -> finish(), isSuccess, json.optString("msg")).show();
            } catch (Exception e) {
                // An unreadable body only prints a stack trace, so the user sees no dialog or
                // toast.
                e.printStackTrace();
            }
        }
    };
}
