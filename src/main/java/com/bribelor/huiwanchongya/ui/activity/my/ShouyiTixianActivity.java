/*
 * Screen for withdrawing an amount. On creation it binds its views, wires the input listeners and
 * requests a figure that handlerMoney parses into ketixian, which later serves as an upper limit.
 * A text watcher keeps s1 in step with the amount box and mirrors it into jine. The queren click
 * runs Pay, which checks s1, the name, the account, the minimum of 10 and the ketixian limit, then
 * sends the request through ZFB or WX depending on which box is checked. Replies to that request
 * arrive on thandler, which shows a toast and closes the screen on results 1 and -1.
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
import com.bribelor.huiwanchongya.bean.TixianInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//  我的收益提现页
public class ShouyiTixianActivity extends BaseActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.jine)
    TextView jine;
    @BindView(R.id.queren)
    TextView queren;
    @BindView(R.id.tixian_money)
    EditText tixian_money;
    @BindView(R.id.tixian_real_name)
    EditText tixian_real_name;
    @BindView(R.id.tixian_account)
    EditText tixian_account;
    @BindView(R.id.zfb)
    CheckBox zfb;
    @BindView(R.id.wx)
    CheckBox wx;

    /**
     * ButterKnife.bind must run before anything touches the view fields, because they stay null
     * until bound; the title, the listeners and the request all depend on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shouyitixian);
        ButterKnife.bind(this);
        title.setText("收益提现");
        initView();
        initData();
    }

    private void initData() {
        // With no logged-in user no request is sent, so ketixian stays null and Pay skips the
        // limit check.
        UserInfo user = Utils.getLoginUser();
        if (user!=null){
            HashMap<String, String> map = new HashMap<>();
            map.put("user_uuid", user.uid);
            map.put("token", user.token);
            // The reply is delivered to handlerMoney, the only place ketixian is assigned.
            HttpCom.POST(handlerMoney, "https://api.example/app.php/v3.user/getMoney", map, false);
        }
    }

    private void initView() {
        // The box is checked before its listener is attached, so this does not run the listener
        // that unchecks wx.
        zfb.setChecked(true);//默认支付宝
        // The two listeners make the boxes exclusive only one way: checking one unchecks the
        // other, but unchecking one leaves both clear, which Pay answers with a toast.
        zfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    wx.setChecked(false);
                }
            }
        });
        wx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    zfb.setChecked(false);
                }
            }
        });
        tixian_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Changing editable below re-enters this method with the shortened text before the
                // outer call continues, and since s1 is a field the outer call then sees the
                // nested value. Example: typing "05" stores "05"; the replace triggers a nested
                // call that stores "5" and shows ￥5, and the outer call shows ￥5 again. With "00"
                // the zeros are stripped twice down to an empty string, showing ￥0.
                s1 = editable.toString();
                if (s1.length() >= 1) {
                    if (s1.startsWith("0")) {
                        editable.replace(0, 1, "");
                    }
                }
                if (s1.equals("")) {
                    jine.setText("￥0");
                } else {
                    jine.setText("￥" + s1);
                }
            }
        });
    }

    /**
     * Shared between the watcher and Pay; it is null until the amount box first changes, and Pay
     * treats that like an empty amount.
     */
    String s1;

    /**
     * Bound to back and queren by the binding class, which forwards the tapped view.
     */
    @OnClick({R.id.back, R.id.queren})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.queren:
                Pay();
                break;
        }
    }

    /**
     * Upper limit for the amount, taken from the profit value in the balance reply; it stays null
     * until that reply parses.
     */
    Double ketixian;

    /**
     * Checks run in a fixed order and stop at the first failure with a single toast. s1 is parsed
     * as a whole integer, so "10.5" or a number beyond int range fails with the amount toast; 10
     * passes the minimum and 9 does not. The request carries s1 as typed, not the parsed number.
     */
    private void Pay() {
        String realname = tixian_real_name.getText().toString();
        String account = tixian_account.getText().toString();
        if (s1 == null || "".equals(s1)) {
            ToastUtil.showToast("请输入充值金额");
        } else if (realname == null || "".equals(realname)) {
            ToastUtil.showToast("请输入真实姓名");
        } else if (account == null || "".equals(account)) {
            ToastUtil.showToast("请输入支付宝账号");
        } else if (s1 != null) {
            int money;
            try {
                money = Integer.valueOf(s1);
            } catch (NumberFormatException e) {
                ToastUtil.showToast("请输入充值金额");
                return;
            }
            if (money < 10) {
                ToastUtil.showToast("提现金额必须大于10元");
            } else {
                // 余额未取到时不做余额校验
                if (ketixian != null && money > ketixian) {
                    ToastUtil.showToast("可提现余额不足");
                } else {
                    // zfb is tested first, so it decides the type if both report checked; if no
                    // login user is found at this point, nothing is sent and no toast appears.
                    if (zfb.isChecked() || wx.isChecked()) {
                        UserInfo user = Utils.getLoginUser();
                        if (user != null) {
                            TixianInfo tixianInfo = new TixianInfo();
                            tixianInfo.account = account;
                            tixianInfo.real_name = realname;
                            tixianInfo.money = s1;
                            tixianInfo.uid = user.uid;
                            tixianInfo.token = user.token;
                            if (zfb.isChecked()) {
                                tixianInfo.type = "1";
                                ZFB(tixianInfo);
                            } else if (wx.isChecked()) {
                                tixianInfo.type = "2";
                                WX(tixianInfo);
                            }
                        }
                    } else {
                        ToastUtil.showToast("请选择一种支付方式");
                    }
                }

            }

        }
    }

    /**
     * Handles only what == 1; any other result leaves ketixian unchanged. A missing data object or
     * a non-numeric profit throws inside the try and ends in the failure toast.
     */
    Handler handlerMoney = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.e("获取余额返回的json", msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String p = jsonObject.optJSONObject("data").optString("profit");
                        ketixian = Double.valueOf(p);
                    } catch (Exception e) {
                        ToastUtil.showToast("获取余额失败！");
                        Log.e("签到解析异常", "获取余额失败！数据解析异常");
                    }
                    break;
            }


        }
    };

    /**
     * Receives the withdrawal reply. For 1 and -1 the screen closes only if msg.obj parses as
     * JSON; a parse failure leaves it open with no toast. For 2 only a toast is shown, so the user
     * can retry. Other codes do nothing.
     */
    Handler thandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast("提现成功,等待审核");
                        Log.e("提现成功", jsonObject.optString("msg") + "");
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("提现成功,等待审核", "");
                    break;
                case -1:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(jsonObject.optString("msg"));
                        Log.e("提现失败", jsonObject.optString("msg") + "");
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }

        }
    };


    /**
     * Builds the same parameter map as ZFB from the TixianInfo that Pay filled in; only the type
     * set there tells the two apart. The reply goes to thandler.
     */
    private void WX(TixianInfo tixianInfo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_uuid", tixianInfo.uid);
        map.put("token", tixianInfo.token);
        map.put("account", tixianInfo.account);
        map.put("real_name", tixianInfo.real_name);
        map.put("money", tixianInfo.money);
        map.put("type", tixianInfo.type);
        HttpCom.POST(thandler, "https://api.example/app.php/v3.user/profitTixian", map, false);
    }

    /**
     * Same request as WX, with the type that Pay chose.
     */
    private void ZFB(TixianInfo tixianInfo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_uuid", tixianInfo.uid);
        map.put("token", tixianInfo.token);
        map.put("account", tixianInfo.account);//支付宝
        map.put("real_name", tixianInfo.real_name);
        map.put("money", tixianInfo.money);
        map.put("type", tixianInfo.type);
        HttpCom.POST(thandler, "https://api.example/app.php/v3.user/profitTixian", map, false);
    }
}
