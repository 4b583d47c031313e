/*
 * First step of a password reset: the user enters an account, requests a verification code, types
 * it in, and taps next so the server checks the pair. Requests go through HttpCom.POST, and
 * replies arrive on one of two Handlers: handler for sending the code and vhandler for checking
 * it. The canSendCode flag is shared by getYanzheng, handler and TimeCount. It blocks a second
 * send until the server refuses, the request fails, or the 60-second countdown ends. When the code
 * is verified, the account and code are passed to ForgetPassActivity, which is then told to show
 * its next page.
 */
package com.bribelor.huiwanchongya.ui.fragment.forgetpassword;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.my.ForgetPassActivity;
import com.bribelor.huiwanchongya.utils.shadowutils.OtherUtil;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassOneFragment extends Fragment {
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.yanzheng)
    TextView yanzheng;
    @BindView(R.id.yanzhengma)
    EditText yanzhengma;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.btn_kefu)
    TextView btnKefu;
    /**
     * Countdown started after a successful send; kept in a field so onDestroy can cancel it.
     */
    private TimeCount time1;
    boolean isTimeRun = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_xiaolantian_forget, null);
        ButterKnife.bind(this, view);
        // Back finishes the whole host activity rather than returning to an earlier step.
        back.setOnClickListener(v -> getActivity().finish());
        // Watchers use the bound views, so this must run after ButterKnife.bind.
        TextChangeState();
        return view;
    }

    @OnClick({R.id.yanzheng, R.id.btn_kefu, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yanzheng:
                getYanzheng();
                break;
            case R.id.btn_kefu:
                ForgetPassActivity back = (ForgetPassActivity) getActivity();
                // If the activity's about field has no contact info loaded, the tap does nothing.
                if (back.about == null) break;
                // The chat link is opened only when the package is installed; otherwise a toast is
                // shown.
                boolean isHave = checkApkExist(getActivity(), "com.tencent.mobileqq");
                if (isHave == true) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + back.about.kefuQQ + "&version=1"));
                    getActivity().startActivity(intent);
                } else {
                    ToastUtil.showToast("" +
                            "本机未安装QQ应用");
                }
                break;
            case R.id.next:
                // Both inputs are copied into fields at tap time, and vhandler reads these rather
                // than the views on success. Edits made while the request is in flight therefore
                // do not change what is passed on.
                account = phone.getText().toString();
                phone_code = yanzhengma.getText().toString();
                // Only emptiness is checked here. The next button's look, set by isEditTextEmpty,
                // does not block taps, so this is where the real validation happens.
                if ("".equals(account)) {
                    ToastUtil.showToast("请输入账号");
                } else if ("".equals(phone_code)) {
                    ToastUtil.showToast("请输入验证码");
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("account", account);
                    map.put("phone_code", phone_code);
                    HttpCom.POST(vhandler, "https://app.example/app.php/v3.login/verifyCode", map, false);
                }
                break;
        }
    }

    /**
     * Returns true when the package manager finds the package, and false on NameNotFoundException
     * or on a null or empty name. GET_UNINSTALLED_PACKAGES also matches packages that were removed
     * but kept their data.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Handles replies to the send-code request; the case is chosen by the what value HttpCom sets.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.e("发送验证码json", msg.obj.toString());
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        int code = json.optInt("code");
                        String msgx = json.optString("msg");
                        // Code 1 starts a countdown of 60000 ms that ticks every 1000 ms. Any
                        // other code shows the server's msg and allows another send.
                        if (code == 1) {
                            time1 = new TimeCount(60000, 1000);
                            time1.start();
                            ToastUtil.showToast("验证码发送成功");
                        } else {
                            ToastUtil.showToast(msgx);
                            canSendCode = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("解析验证码异常", e.toString());
                    }
                    break;
                // Case 2 reads no body; it only re-enables sending.
                case 2:
                    canSendCode = true;
                    break;
                // Case -1 shows the msg from the JSON body, then re-enables sending whether or not
                // parsing succeeded.
                case -1:
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        String msgx = json.getString("msg");
                        ToastUtil.showToast(msgx);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    canSendCode = true;
                    break;
            }
        }
    };
    /**
     * Snapshot of the inputs taken when next was tapped, read by vhandler on success.
     */
    private String account,phone_code;
    /**
     * Guard against duplicate send requests. It is cleared before each POST and during the
     * countdown, and set again on refusal, failure or countdown end.
     */
    private boolean canSendCode = true;

    /**
     * Sends only when the phone field is non-empty and no request or countdown is active; other
     * taps are ignored without feedback. The value of type is sent as-is.
     */
    public void getYanzheng() {
        String phoneX = phone.getText().toString();
        if ("".equals(phoneX)) {
            ToastUtil.showToast("请输入账号");
        } else if(canSendCode == true){
            HashMap<String, String> map = new HashMap<>();
            map.put("phone", phoneX);
            map.put("type", "2");
            // Cleared before the POST so that a quick second tap cannot send again before the
            // reply arrives.
            canSendCode = false;
            HttpCom.POST(handler, "https://app.example/app.php/v3.login/sendCode", map, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown keeps running while paused and is only cancelled when the fragment is
        // destroyed.
        if (time1 != null) {
            time1.cancel();
        }
    }

    /**
     * Updates the send button's label and state once a second while the user waits to resend.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Set again on every tick so the guard holds for the whole countdown.
            canSendCode = false;
            yanzheng.setClickable(false);
            yanzheng.setTextColor(Color.parseColor("#FFFDA613"));
            yanzheng.setBackgroundResource(R.drawable.register_xiaolantian_sendcode_yellow);
            // Whole seconds left, truncated: 60000 ms shows 60, and 1999 ms shows 1.
            yanzheng.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            canSendCode = true;
            yanzheng.setText("重新获取");
            yanzheng.setTextColor(Color.parseColor("#FFFDA613"));
            yanzheng.setBackgroundResource(R.drawable.register_xiaolantian_sendcode_yellow);
            // setOnClickListener makes the view clickable again, undoing setClickable(false) from
            // onTick. The new listener replaces the bound one and calls getYanzheng directly.
            yanzheng.setOnClickListener(l -> getYanzheng());
        }
    }

    /**
     * Handles the verify-code reply; on success it moves the flow to the activity's next page.
     */
    Handler vhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        // getInt throws when code is missing or not a number; the catch then only
                        // logs the body.
                        int code = json.getInt("code");
                        String msgx = json.optString("msg");
                        if (code == 1) {
                            ForgetPassActivity forget = (ForgetPassActivity) getActivity();
                            // The reply can arrive after the fragment has detached; in that case
                            // nothing is stored.
                            if (forget == null) {
                                return;
                            }
                            forget.setAccount(account);
                            forget.setYanZheng(phone_code);
                            // Account and code are stored before the page switch because the next
                            // step reads them from the activity.
                            forget.setNumberPages(1);
                        } else {
                            ToastUtils.showShort(msgx);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("忘记密码json", msg.obj.toString());
                    }
                    break;
                // Any other what value is treated as an error whose body carries a msg to show.
                default:
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        String msgx = json.optString("msg");
                        ToastUtils.showShort(msgx);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    /**
     * 监听verifycode
     */
    private void TextChangeState() {
        // Colours the send button by whether the phone field has text, then refreshes the next
        // button.
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (OtherUtil.isNotEmpty(s)) {
                    yanzheng.setTextColor(Color.parseColor("#FFFDA613"));
                    yanzheng.setBackgroundResource(R.drawable.register_xiaolantian_sendcode_yellow);
                } else {
                    yanzheng.setTextColor(Color.parseColor("#FF8A8A8A"));
                    yanzheng.setBackgroundResource(R.drawable.register_xiaolantian_sendcode);
                }
                isEditTextEmpty();
            }
        });
        //验证码
        yanzhengma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                isEditTextEmpty();
            }
        });
    }

    /**
     * 判断控件是否Empty
     */
    private void isEditTextEmpty() {
        // Next looks enabled only when both fields have text. Only the background changes, not
        // whether the button can be clicked.
        boolean isEmpty = OtherUtil.isEmpty(phone.getText())
                || OtherUtil.isEmpty(yanzhengma.getText());
        if (isEmpty) {
            next.setBackgroundResource(R.drawable.btn_bg_xiaolantian_uncheck);
        } else {
            next.setBackgroundResource(R.drawable.btn_bg_xiaolantian_checked);
        }
    }
}
