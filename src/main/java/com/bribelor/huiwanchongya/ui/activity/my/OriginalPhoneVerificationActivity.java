/*
 * Verifies the user's current phone number with an SMS code before moving on to
 * NewPhoneBindingActivity. sendCode checks the number, clears canClick, POSTs and shows
 * chuliDialog. handlerCode then either starts a MyTimeCount countdown or sets canClick back to
 * true. verification checks the phone, the code and the login, then POSTs. handlerVerification
 * opens the binding screen on success. canClick is shared by the send path, the handler and the
 * timer, and onDestroy cancels the last timer.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.bribelor.huiwanchongya.utils.ErrorCodeUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import manager.TimeService;

import org.json.JSONException;
import org.json.JSONObject;

public class OriginalPhoneVerificationActivity extends BaseActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.pay_caption)
    ImageView payCaption;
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
    @BindView(R.id.chaxun)
    TextView chaxun;
    private static String TAG = "OriginalPhoneVerificationActivity";
    /**
     * false from the moment a send starts until the reply fails or a countdown finishes. A tap
     * while it is false only shows the wait message.
     */
    private Boolean canClick = true; //发送验证码倒计时
    /**
     * Created in initView. It is shown while a request is in flight and closed through
     * dialogDismiss.
     */
    private ChuliDialog chuliDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_original_phone_verification);
        ButterKnife.bind(this);
        // initView must run before any request because it creates chuliDialog, which sendCode and
        // verification show.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("原手机号验证");
        chuliDialog = new ChuliDialog(this, R.style.MillionDialogStyle);
    }

    private void initListener() {
        // onFinish later replaces this listener with an equivalent one.
        tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });

        tvVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verification();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        if (canClick) {
            // The empty check comes first so an empty field gets its own message instead of the
            // format error.
            if ("".equals(etPhone.getText().toString())) {
                ToastUtil.showToast("请输入手机号");
                return;
            }
            if (!Utils.isMobileNO(etPhone.getText().toString())) {
                ToastUtil.showToast("手机号码格式不正确");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("phone", etPhone.getText().toString());
            params.put("type", "3");
            // Cleared before the POST so a second tap while waiting goes to the else branch and
            // does not send again.
            canClick = false;
            HttpCom.POST(handlerCode, "https://api.example/app.php/v3.login/sendCode", params, true);
            chuliDialog.show();
        } else {
            // The remaining seconds are read from the shared TimeService timer, not from this
            // activity's time1. When that timer is null or at zero, the tap shows nothing.
            if (TimeService.getInstance().time1 != null && TimeService.getInstance().time1.time != 0) {
                ToastUtil.showToast("请于" + TimeService.getInstance().time1.time + "秒后重试");
            }
        }
    }

    /**
     * 验证原手机号
     */
    private void verification() {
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
        // Login is checked only after the inputs pass, so bad input gets a toast even when logged
        // out.
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", userInfo.token);
        params.put("user_uuid", userInfo.uid);
        params.put("phone_code", code);
        // The phone number is sent under the key "account".
        params.put("account", phone);
        HttpCom.POST(handlerVerification, "https://api.example/app.php/v3.user/changeUserTelOne", params, true);
        chuliDialog.show();
    }

    //验证码的请求
    Handler handlerCode = new Handler() {
        // what 1 carries the reply body in msg.obj and 2 means a network failure. Every branch
        // except 1 with code 1, and -1, sets canClick back to true.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.e("发送验证码json", msg.obj.toString());
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        // getInt and getString throw when a key is missing. The catch below then
                        // sets canClick back to true and closes the dialog.
                        int code = json.getInt("code");
                        String m = json.getString("msg");
                        if (code == 1) {
                            // 60000 ms with a 1000 ms interval, so the button counts down about 60
                            // to 1 seconds. The timer is kept in time1 so onDestroy can cancel it.
                            time1 = new MyTimeCount(60000, 1000);
                            time1.start();
                            ToastUtil.showToast("验证码发送成功");
                            dialogDismiss();
                        } else {
                            canClick = true;
                            ToastUtil.showToast(m);
                            dialogDismiss();
                        }
                    } catch (Exception e) {
                        LogUtils.e("发送验证码异常", e.toString());
                        canClick = true;
                        ToastUtil.showToast("获取验证码异常");
                        dialogDismiss();
                    }
                    break;

                case 2:
                    ToastUtil.showToast("网络错误");
                    canClick = true;
                    dialogDismiss();
                    break;
                // 999 and 111 are handled the same way, showing the text ErrorCodeUtils gives for
                // that what value.
                case 999:
                    dialogDismiss();
                    canClick = true;
                    ToastUtil.showToast(ErrorCodeUtils.getErrorCode(msg.what));
                    break;
                case 111:
                    dialogDismiss();
                    canClick = true;
                    ToastUtil.showToast(ErrorCodeUtils.getErrorCode(msg.what));
                    break;
                // canClick is not set back to true here. The 10-second countdown's onFinish does
                // that, and the server's msg is shown meanwhile.
                case -1:
                    dialogDismiss();
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(json.getString("msg"));
                        time1 = new MyTimeCount(10000, 1000);
                        time1.start();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    //验证结果
    Handler handlerVerification = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed before the switch so every kind of reply closes the dialog.
            dialogDismiss();
            switch (msg.what) {
                case 1:
                    LogUtils.loger("验证结果原手机号：", msg.obj.toString());
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        int code = json.optInt("code");
                        // Only code 1 moves on. finish() removes this screen so going back from
                        // the new one skips it.
                        if (code == 1){
                            startActivity(new Intent(OriginalPhoneVerificationActivity.this, NewPhoneBindingActivity.class));
                            finish();
                        }
                    } catch (Exception e) {
                        LogUtils.e("验证结果原手机号异常", e.toString());
                        ToastUtil.showToast("验证失败，请重试！");
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络错误");
                    break;
                // Any other what value is parsed as a JSON body and its msg is shown.
                default:
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(json.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * The isShowing check lets this run more than once, even when the dialog is already gone.
     */
    private void dialogDismiss() {
        if (chuliDialog.isShowing()) {
            chuliDialog.dismiss();
        }
    }

    private void initData() {

    }

    /**
     * Holds the latest countdown. It is null until the first successful or -1 code reply.
     */
    private MyTimeCount time1;

    @Override
    protected void onDestroy() {
        // Cancelled so no tick or finish changes the views after the activity is gone.
        if (time1 != null) {
            time1.cancel();
        }
        super.onDestroy();
    }

    /**
     * An inner class, so each tick and the finish work on this activity's canClick and tvSendCode.
     */
    public class MyTimeCount extends CountDownTimer {
        public MyTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            canClick = true;
            tvSendCode.setText("重新获取");
            tvSendCode.setBackgroundResource(R.drawable.btn_login_highlight);
            // setOnClickListener also makes the view clickable again, which undoes onTick's
            // setClickable(false). The new listener only sends the code; a successful reply
            // starts the next countdown.
            tvSendCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendCode();
                }
            });

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Kept false on every tick, so the send path stays closed for the whole countdown.
            canClick = false;
            tvSendCode.setClickable(false);
            // Integer division truncates, e.g. 45800 ms shows "45秒".
            tvSendCode.setText(millisUntilFinished / 1000 + "秒");
            tvSendCode.setBackgroundResource(R.drawable.btn_login_disable);
        }
    }

}
