/*
 * Binds a new phone number in two requests: sendCode asks for a code sent to the new number, then
 * bind posts that number and code with the login token and uuid. The layout of the old-phone step
 * is reused with new texts. canClick and the MyTimeCount countdown together lock the send button.
 * It locks when a code request leaves, and unlocks on a failed reply or when the countdown ends.
 * Each reply comes back on its own Handler, which first closes the progress dialog.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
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
import com.bribelor.huiwanchongya.utils.ErrorCodeUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Second step of changing the phone: after the old number was verified, binds a new number
 * with a code sent to it.
 */
public class NewPhoneBindingActivity extends BaseActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.text_view)
    TextView textView;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.tv_verification)
    TextView tvVerification;
    private static String TAG = "NewPhoneBindingActivity";
    /**
     * When false, sendCode returns at once; it is false while a code request is pending or a
     * countdown runs.
     */
    private boolean canClick = true; //发送验证码倒计时
    private ChuliDialog chuliDialog;
    /**
     * The current countdown, kept so onDestroy can cancel it.
     */
    private MyTimeCount time1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the old-phone layout; the texts set below turn it into the new-phone step.
        setContentView(R.layout.activity_original_phone_verification);
        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("绑定新手机号");
        textView.setText("请输入新的手机号");
        tvVerification.setText("确认绑定");
        chuliDialog = new ChuliDialog(this, R.style.MillionDialogStyle);
        tvSendCode.setOnClickListener(v -> sendCode());
        tvVerification.setOnClickListener(v -> bind());
        back.setOnClickListener(v -> finish());
    }

    /**
     * 发送验证码 (type 4: the new phone)
     */
    private void sendCode() {
        if (!canClick) {
            return;
        }
        String phone = etPhone.getText().toString();
        if ("".equals(phone)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        if (!Utils.isMobileNO(phone)) {
            ToastUtil.showToast("手机号码格式不正确");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", "4");
        // Set before the request goes out, so repeated taps do nothing until the reply decides.
        canClick = false;
        HttpCom.POST(handlerCode, "https://api.example/app.php/v3.login/sendCode", params, true);
        chuliDialog.show();
    }

    /**
     * 绑定新手机号
     */
    private void bind() {
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        if ("".equals(phone)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        if (!Utils.isMobileNO(phone)) {
            ToastUtil.showToast("手机号码格式不正确");
            return;
        }
        if ("".equals(code)) {
            ToastUtil.showToast("请输入验证码");
            return;
        }
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The new number is sent as account and the code as phone_code.
        params.put("token", userInfo.token);
        params.put("user_uuid", userInfo.uid);
        params.put("phone_code", code);
        params.put("account", phone);
        HttpCom.POST(handlerBind, "https://api.example/app.php/v3.user/changeUserTelTwo", params, true);
        chuliDialog.show();
    }

    Handler handlerCode = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dialogDismiss();
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        // A transport success still needs code 1 in the body; any other code
                        // unlocks the button and toasts the server's msg.
                        if (json.optInt("code") == 1) {
                            // A 60 s countdown with 1 s ticks: the button counts down in seconds
                            // and unlocks in onFinish.
                            time1 = new MyTimeCount(60000, 1000);
                            time1.start();
                            ToastUtil.showToast("验证码发送成功");
                        } else {
                            canClick = true;
                            ToastUtil.showToast(json.optString("msg"));
                        }
                    } catch (Exception e) {
                        canClick = true;
                        LogUtils.e("发送验证码异常", e.toString());
                        ToastUtil.showToast("获取验证码异常");
                    }
                    break;
                case 2:
                    canClick = true;
                    ToastUtil.showToast("网络错误");
                    break;
                case 999:
                case 111:
                    canClick = true;
                    // These codes are turned into texts by ErrorCodeUtils, and the button unlocks.
                    ToastUtil.showToast(ErrorCodeUtils.getErrorCode(msg.what));
                    break;
                case -1:
                    try {
                        ToastUtil.showToast(new JSONObject(msg.obj.toString()).optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // On -1 the button is not unlocked at once but stays locked for a shorter 10 s
                    // countdown.
                    time1 = new MyTimeCount(10000, 1000);
                    time1.start();
                    break;
            }
        }
    };

    Handler handlerBind = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dialogDismiss();
            switch (msg.what) {
                case 1:
                    LogUtils.loger(TAG, "绑定新手机号：" + msg.obj.toString());
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        // Only code 1 closes the screen; any other code keeps it open with the
                        // server's message so the user can retry.
                        if (json.optInt("code") == 1) {
                            ToastUtil.showToast("手机号绑定成功");
                            finish();
                        } else {
                            ToastUtil.showToast(json.optString("msg"));
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast("绑定失败，请重试！");
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络错误");
                    break;
                default:
                    try {
                        ToastUtil.showToast(new JSONObject(msg.obj.toString()).optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    private void dialogDismiss() {
        if (chuliDialog.isShowing()) {
            chuliDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from changing the button after the screen is gone.
        if (time1 != null) {
            time1.cancel();
        }
        super.onDestroy();
    }

    /**
     * Drives the send button: locked with a seconds label while running, unlocked and relabelled
     * when done.
     */
    public class MyTimeCount extends CountDownTimer {
        public MyTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Unlocks sending and offers a new request.
            canClick = true;
            tvSendCode.setText("重新获取");
            tvSendCode.setBackgroundResource(R.drawable.btn_login_highlight);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Keeps the lock on at every tick for as long as the countdown runs.
            canClick = false;
            // Integer division floors to whole seconds: 59,400 ms left shows 59秒.
            tvSendCode.setText(millisUntilFinished / 1000 + "秒");
            tvSendCode.setBackgroundResource(R.drawable.btn_login_disable);
        }
    }
}
