/*
 * Collects a refund request against the logged-in user's balance: an amount, real name, account,
 * reason and one of two payout boxes, zfb or wx. On start it posts the user's uid and token to the
 * getMoney endpoint, and handlerMoney stores the returned balance and pay_balance as the two
 * limits. Each edit of the amount field checks it against both limits and updates the shown total,
 * the over-limit hint and the confirm button background. Pressing confirm runs Pay, which
 * validates the form in a fixed order and posts to balanceTixian; thandler then shows the outcome.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.ReimburseInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReimburseActivity extends BaseActivity {
    @BindView(R.id.jine)
    TextView jine;
    /**
     * Latest text of the amount field, set by the watcher below and read by Pay; it stays null
     * until the user first types.
     */
    private String money;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.queren)
    TextView queren;
    @BindView(R.id.reimburse_money)
    EditText reimburse_money;
    @BindView(R.id.reimburse_real_name)
    EditText reimburse_real_name;
    @BindView(R.id.reimburse_account)
    EditText reimburse_account;
    @BindView(R.id.reimburse_cause)
    EditText reimburse_cause;
    @BindView(R.id.zfb)
    CheckBox zfb;
    @BindView(R.id.wx)
    CheckBox wx;
    /**
     * Both limits start at zero, so until handlerMoney fills them any positive amount counts as
     * over the limit; an amount must not exceed either one.
     */
    private Double kereimburse = 0.00;  //可退款余额
    private Double pay_balance = 0.00;  //可退款余额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reimburse);
        ButterKnife.bind(this);
        title.setText("申请退款");
        initView();
        initData();
    }
    private void initView() {
        // zfb starts checked. Each listener unchecks the other box only when its own box becomes
        // checked, so at most one box is checked, but the user can leave both unchecked, which Pay
        // answers with a toast.
        zfb.setChecked(true);
        zfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    wx.setChecked(false);
                }
            }
        });
        wx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    zfb.setChecked(false);
                }
            }
        });
        reimburse_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing a leading zero edits the Editable, which runs this watcher again with
                // the shorter text, so "05" settles as "5" and a lone "0" becomes empty.
                money = s.toString();
                if (money.length() >= 1) {
                    if (money.startsWith("0")) {
                        s.replace(0, 1, "");
                    }
                }
                if (money.equals("")) {
                    jine.setText("￥0");   //金额
                    tv_hint.setVisibility(View.GONE);  //提示隐藏
                    queren.setBackgroundResource(R.drawable.btn_bg_xiaolantian_checked);  //确认 按钮
                } else {
                    LogUtils.e("余额和可退款", "kereimburse="+String.valueOf(kereimburse)+"   pay_balance="+String.valueOf(pay_balance));
                    // The text is parsed as an integer and compared with both limits. Example:
                    // with balance 50 and pay_balance 30, typing 40 shows the hint and switches
                    // the button background because 40 exceeds 30, while 30 passes both checks.
                    if (Integer.valueOf(money) > kereimburse || Integer.valueOf(money) > pay_balance) {     //输入的金额money大于可退款余额
                        tv_hint.setVisibility(View.VISIBLE);  //提示显示
                        queren.setBackgroundResource(R.drawable.btn_my_wallet_hui_shape);
                    } else {
                        queren.setBackgroundResource(R.drawable.btn_bg_xiaolantian_checked);  //确认 按钮
                        tv_hint.setVisibility(View.GONE);  //提示隐藏
                    }
                    jine.setText("￥" + money);   //金额
                }
            }
        });
    }

    /**
     * Without a logged-in user no request is sent and both limits stay at zero.
     */
    private void initData() {
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("user_uuid", userInfo.uid);
            map.put("token",userInfo.token);
            HttpCom.POST(handlerMoney, "https://app.example/app.php/v3.user/getMoney", map, false);
        }
    }

    private long lastDownTime = 0;
    @OnClick({R.id.back,R.id.queren})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.queren:
                // 防止快速点击
                long time = System.currentTimeMillis();
                // lastDownTime starts at zero, so the first press always passes; a second press
                // within 2000 ms, for example 1500 ms later, is ignored and sends nothing.
                if (time - lastDownTime > 2000) {  //点击间隔时间 2s
                    lastDownTime = time;
                    Pay();
                }
                break;
        }
    }

    //退款
    private void Pay() {
        // Checks run in order and stop at the first failure with a toast: empty amount, name,
        // account or reason, amount below 1, amount above either limit, then neither box checked.
        // Only with a logged-in user is a ReimburseInfo built, with type "1" for zfb or "2" for
        // wx, and passed to ZFB or WX.
        String real_name = reimburse_real_name.getText().toString();
        String account = reimburse_account.getText().toString();
        String cause = reimburse_cause.getText().toString();
        if (money == null || "".equals(money)) {
            ToastUtil.showToast("请输入退款金额");
        } else if (real_name == null || "".equals(real_name)) {
            ToastUtil.showToast("请输入真实姓名");
        } else if (account == null || "".equals(account)) {
            ToastUtil.showToast("请输入支付宝账号");
        } else if (cause == null || "".equals(cause)) {
            ToastUtil.showToast("请输入退款原因");
        } else if (money == null || Integer.valueOf(money) < 1) {
            ToastUtil.showToast("退款金额必须大于1元");
        } else if (kereimburse != null && Integer.valueOf(money) > kereimburse) {   //退款金额大于可退款余额
            ToastUtil.showToast("可退款余额不足");
        } else if (pay_balance != null && Integer.valueOf(money) > pay_balance) {   //退款金额大于可退款余额
            ToastUtil.showToast("可退款余额不足");
        } else if (zfb.isChecked() || wx.isChecked()) {
            UserInfo userInfo = Utils.getLoginUser();
            if (userInfo != null) {
                ReimburseInfo reimburse = new ReimburseInfo();
                reimburse.account = account;
                reimburse.real_name = real_name;
                reimburse.money = money;
                reimburse.uid = userInfo.uid;
                reimburse.token = userInfo.token;
                reimburse.cause = cause;
                if (zfb.isChecked()) {
                    reimburse.type="1";
                    ZFB(reimburse);
                } else if (wx.isChecked()) {
                    reimburse.type="2";
                    WX(reimburse);
                }
            }
        } else {
            ToastUtil.showToast("请选择一种支付方式");
        }
    }

    //微信退款
    private void WX(ReimburseInfo reimburse) {
        // Sends every request field to balanceTixian, with the reason under the key message; the
        // result arrives in thandler.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_uuid", reimburse.uid);
        map.put("token",reimburse.token);
        map.put("account",reimburse.account);
        map.put("real_name",reimburse.real_name);
        map.put("money",reimburse.money);
        map.put("type",reimburse.type);
        map.put("message",reimburse.cause);
        HttpCom.POST(thandler, "https://app.example/app.php/v3.user/balanceTixian", map, false);
    }

    //支付宝退款
    private void ZFB(ReimburseInfo reimburse) {
        // Posts the same parameters to the same endpoint as WX; the two requests differ only in
        // the type value that Pay set.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_uuid", reimburse.uid);
        map.put("token",reimburse.token);
        map.put("account",reimburse.account);
        map.put("real_name",reimburse.real_name);
        map.put("money",reimburse.money);
        map.put("type",reimburse.type);
        map.put("message",reimburse.cause);
        HttpCom.POST(thandler, "https://app.example/app.php/v3.user/balanceTixian", map, false);
    }

    /**
     * For code 1 it toasts that the refund awaits review and closes the screen; for -1 it shows
     * the response's msg field and also closes. In both cases a body that is not valid JSON skips
     * the toast and the close. For 2 it only shows a network error and leaves the form open.
     */
    Handler thandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:  //退款成功
                    LogUtils.e("退款结果",msg.obj.toString());
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        JSONObject data = json.optJSONObject("data");
                        ToastUtil.showToast("退款成功,等待审核");
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("退款成功,等待审核", "");
                    break;
                case -1:   //退款失败
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        JSONObject data = json.optJSONObject("data");
                        ToastUtil.showToast(json.optString("msg"));
                        Log.e("退款失败", json.optString("msg")+"");
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:   //网络异常
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    /**
     * Handles only code 1, reading balance and pay_balance from the data object into the two
     * limits. A missing data object or a value that is not a number lands in the catch, which
     * keeps the earlier limits and shows a failure toast.
     */
    Handler handlerMoney = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:  //返回json
                    Log.e("获取余额返回的json",msg.obj.toString());
                    try {
                        JSONObject json=new JSONObject(msg.obj.toString());
                        String balance=json.optJSONObject("data").optString("balance");
                        String profit=json.optJSONObject("data").optString("profit");
                        String pay_balance=json.optJSONObject("data").optString("pay_balance");
                        kereimburse = Double.valueOf(balance);
                        // The local string named pay_balance hides the field, so the field is
                        // reached through ReimburseActivity.this.
                        ReimburseActivity.this.pay_balance = Double.valueOf(pay_balance);  //可退款
                    } catch (Exception e) {
                        ToastUtil.showToast("获取余额失败！");
                        Log.e("解析异常", "获取余额失败！数据解析异常");
                    }
                    break;
            }
        }
    };
}
