/*
 * Collects the login details of a game account for a recharge in which staff log into the account:
 * account, password, server, role and an optional message. onCreate reads the PlatformDownInfo
 * extra, fills the labels, may prefill the fields from a repeat order, and requests the user's
 * bound accounts, which accountHandler appends to accountRecords for the drop-down. The next
 * button checks that the four required fields are filled and posts the game id and account for a
 * discount check. zHandler reads the reply and either opens StartPayActivity through toPay or
 * shows a hint dialog, logging a pass or fail event in the cases it recognizes. Every request goes
 * through HttpCom.POST and answers on its own Handler, whose what code picks the branch.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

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
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.DiscountBean;
import com.bribelor.huiwanchongya.bean.PlatformDownInfo;
import com.bribelor.huiwanchongya.bean.StartPayInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.bean.home.AccountRecordBean;
import com.bribelor.huiwanchongya.dialog.ConfirmDialog;
import com.bribelor.huiwanchongya.dialog.ChuliDialog;
import com.bribelor.huiwanchongya.dialog.RechargeAccountDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.ui.activity.my.StartPayActivity;
import com.bribelor.huiwanchongya.utils.DaDianUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.pulldown.PopDropWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上号充值验证账号界面: like the automatic/manual screens, plus the game password, server, role
 * and a message for the staff who log into the account.
 */
public class YanZhengSHActivity extends BaseActivity {
    private static String TAG = "YanZhengSHActivity";
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.tv_platform)
    TextView tv_platform;
    @BindView(R.id.tv_account_number)
    TextView tv_account_number;
    @BindView(R.id.tv_currency)
    TextView tv_currency;
    @BindView(R.id.tv_currency1)
    TextView tv_currency1;
    @BindView(R.id.tv_ticket_time)
    TextView tv_ticket_time;
    @BindView(R.id.tv_currency2)
    TextView tv_currency2;
    @BindView(R.id.tv_currency3)
    TextView tv_currency3;
    @BindView(R.id.tv_platform1)
    TextView tv_platform1;
    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_server_name)
    EditText etServerName;
    @BindView(R.id.et_role_name)
    EditText etRoleName;
    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.img_down)
    ImageView imgDown;
    /**
     * Replaced in onCreate by the intent extra. Its game id goes into every request here, and its
     * names, icon and is_fast go into the pay info.
     */
    private PlatformDownInfo info = new PlatformDownInfo();
    /**
     * Made anew on each next tap and shown only while the discount check runs; zHandler closes it
     * through dialogDismiss.
     */
    private ChuliDialog chuliDialog;
    /**
     * Built on the first drop-down tap that finds bound accounts, then kept and toggled on later
     * taps.
     */
    PopDropWindow typePopWindow;//下拉框
    /**
     * Bound accounts in the order the server returned them; onConfirmClick uses the picked tag as
     * an index into this list.
     */
    private ArrayList<AccountRecordBean> accountRecords = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanzheng_sh);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(YanZhengSHActivity.this, tou);
        back.setVisibility(View.VISIBLE);
        title.setText("上号充值");
        // Required, as on the sibling screens.
        info = (PlatformDownInfo) getIntent().getSerializableExtra("info");
        LogUtils.e("Yanzheng接收的", info.toString());
        String type = getIntent().getStringExtra("type");
        // A repeat order ("oneKeyBuy") fills in everything the last order used.
        if ("oneKeyBuy".equals(type)) {
            // An absent extra gives null, which leaves that field empty rather than failing.
            account.setText(getIntent().getStringExtra("account"));
            etPassword.setText(getIntent().getStringExtra("account_password"));
            etServerName.setText(getIntent().getStringExtra("account_server_name"));
            etRoleName.setText(getIntent().getStringExtra("account_role_name"));
            etMessage.setText(getIntent().getStringExtra("order_message"));
        }
        tv_platform.setText(info.platform_name);
        tv_platform1.setText(info.platform_name);
        tv_account_number.setText(info.platform_account);
        tv_currency.setText(info.platform_ticket);
        tv_currency1.setText("  充值成功后登录游戏选择" + info.platform_ticket + "支付");
        tv_currency2.setText(info.platform_ticket);
        tv_ticket_time.setText(info.platform_ticket_time);
        tv_currency3.setText("  使用" + info.platform_ticket_control + "拆分，再次充值" + info.platform_ticket_more + "叠加" + info.platform_ticket);
        // Called last, so info is already set when the request reads its game id. The reply
        // arrives later on accountHandler, so a drop-down tap made before then finds no records.
        ininIDList();
    }

    @OnClick({R.id.back, R.id.next, R.id.img_down, R.id.tv_look})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_look:
                lookPrompt();
                break;
            case R.id.back:
                this.finish();
                break;
            case R.id.next:
                toYnazheng();
                break;
            case R.id.img_down://账号下拉
                showPopwindow();
                break;
        }
    }

    /**
     * 查看说明
     */
    private void lookPrompt() {
        // Without a login the explanation is not fetched and the login screen opens instead.
        UserInfo mInfoBean = Utils.getLoginUser();
        if (mInfoBean != null) {
            HashMap<String, String> parms = new HashMap<>();
            parms.put("game_id", info.platform_game_id + "");
            parms.put("user_uuid", mInfoBean.uid + "");
            parms.put("token", mInfoBean.token + "");
            HttpCom.POST(platformtHandler, "https://api.recharge.example/app.php/v3.pay/getPlatform", parms, false);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * Handles the explanation reply by what code: 1 success, -1 a server error carrying msg, -2
     * and a success without data both toast that no explanation exists, 2 a network failure; other
     * codes do nothing.
     */
    Handler platformtHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -2:
                    ToastUtil.showToast("暂无说明");
                    break;
                case 1:
                    try {
                        // optString gives an empty string for a missing key, so the dialog can
                        // open with no text or no image URL.
                        JSONObject data = new JSONObject(msg.obj.toString()).optJSONObject("data");
                        if (data != null) {
                            RechargeAccountDialog accountDialog = new RechargeAccountDialog(YanZhengSHActivity.this, R.style.loading_dialog);
                            accountDialog.setExplainStr(data.optString("platform_recharge_message"));
                            accountDialog.setExplainUrl(data.optString("platform_search_img"));
                            accountDialog.show();
                        } else {
                            ToastUtil.showToast("暂无说明");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case -1:
                    try {
                        ToastUtil.showToast(new JSONObject(msg.obj.toString()).optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Picking a bound account fills all five fields from that record.
     */
    private void showPopwindow() {
        // The window is built only once records exist. An empty list on the first tap toasts and
        // returns without building it, so a later tap, after the accounts have arrived, can still
        // build it.
        if (typePopWindow == null) {
            if (accountRecords.size() == 0) {
                ToastUtil.showToast("暂无绑定账号！");
                return;
            }
            typePopWindow = new PopDropWindow(YanZhengSHActivity.this, accountRecords);
        }
        // Each tap toggles the window: it opens below the account field, or closes if already
        // open.
        if (!typePopWindow.isShowing()) {
            typePopWindow.showAsDropDown(account);
        } else {
            typePopWindow.dismiss();
        }
        typePopWindow.setOnConfirmClickListener(new PopDropWindow.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(int tag) {
                // tag is a position in accountRecords: a tag of 2 fills all five fields from the
                // third record, overwriting anything typed.
                AccountRecordBean record = accountRecords.get(tag);
                account.setText(record.account);
                etPassword.setText(record.password);
                etServerName.setText(record.serverName);
                etRoleName.setText(record.roleName);
                etMessage.setText(record.msg);
            }
        });
    }

    /**
     * 获取绑定账号记录
     */
    private void ininIDList() {
        // Skipped silently when nobody is logged in, which leaves the drop-down with no records.
        UserInfo mInfoBean = Utils.getLoginUser();
        if (mInfoBean != null) {
            HashMap<String, String> parms = new HashMap<>();
            parms.put("game_id", info.platform_game_id + "");
            parms.put("user_uuid", mInfoBean.uid + "");
            parms.put("token", mInfoBean.token + "");
            HttpCom.POST(accountHandler, "https://api.recharge.example/app.php/v3.pay/getBindAccounts", parms, false);
        }
    }

    /**
     * -1 toasts the server message, 2 toasts a network error, and 1 turns each item of the data
     * array into a record.
     */
    Handler accountHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:
                    try {
                        ToastUtil.showToast(new JSONObject(msg.obj.toString()).optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        // A missing data array makes the loop run zero times. Missing keys become
                        // empty strings through optString, so a record can have blank fields.
                        JSONArray jsonArray = new JSONObject(msg.obj.toString()).optJSONArray("data");
                        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            AccountRecordBean bean = new AccountRecordBean();
                            bean.account = jsonObject.optString("account");
                            bean.password = jsonObject.optString("password");
                            bean.serverName = jsonObject.optString("serverName");
                            bean.roleName = jsonObject.optString("roleName");
                            bean.msg = jsonObject.optString("msg");
                            // Records are only appended. ininIDList runs once, from onCreate, so
                            // the list holds a single batch.
                            accountRecords.add(bean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 校验充值账号并获取折扣信息
     */
    private void toYnazheng() {
        // The dialog is made even when a check below then stops the tap; it is shown only once a
        // request goes out.
        chuliDialog = new ChuliDialog(YanZhengSHActivity.this, R.style.MillionDialogStyle);
        // Fields are checked in screen order and the first empty one stops the tap. Because of
        // trim, whitespace alone counts as empty. The message field is never required.
        if ("".equals(account.getText().toString().trim())) {
            ToastUtil.showToast("请输入充值账号");
            return;
        }
        if ("".equals(etPassword.getText().toString().trim())) {
            ToastUtil.showToast("请输入游戏密码");
            return;
        }
        if ("".equals(etServerName.getText().toString().trim())) {
            ToastUtil.showToast("请输入区服");
            return;
        }
        if ("".equals(etRoleName.getText().toString().trim())) {
            ToastUtil.showToast("请输入角色名");
            return;
        }
        UserInfo mInfoBean = Utils.getLoginUser();
        if (mInfoBean != null) {
            chuliDialog.show();
            HashMap<String, String> parms = new HashMap<>();
            parms.put("game_id", info.platform_game_id + "");
            // Only the trimmed account is sent for the check; password, server and role are read
            // from the fields again in toPay.
            parms.put("account", account.getText().toString().trim());
            parms.put("user_uuid", mInfoBean.uid + "");
            parms.put("token", mInfoBean.token + "");
            HttpCom.POST(zHandler, "https://api.recharge.example/app.php/v3.pay/getDiscount", parms, false);
        } else {
            ToastUtil.showToast("登录信息过期，请重新登录");
        }
    }

    Handler zHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Every reply first closes the progress dialog, whatever its code.
            dialogDismiss();
            switch (msg.what) {
                case 2:
                    daDian("0");
                    showHint("账号校验失败，可能存在以下问题：\n" +
                            "1、网络不稳定；\n" +
                            "2、对方服务器未响应；\n" +
                            "建议您重新尝试。");
                    break;
                case 1:
                    LogUtils.loger(TAG, "账号验证结果：" + msg.obj.toString());
                    try {
                        // If data is missing, j is null, the next line throws, and the catch below
                        // reports the failure.
                        JSONObject j = new JSONObject(msg.obj.toString()).optJSONObject("data");
                        String check_account = j.optString("check_account");
                        String bind_user = j.optString("bind_user");
                        // 1 / -1 = valid account (-1: not credited at once); 0 = not registered in the app.
                        if ("1".equals(check_account) || "-1".equals(check_account)) {
                            // Any bind_user other than 1 takes the branch that says another user
                            // has bound this account.
                            if ("1".equals(bind_user)) {
                                // Double.valueOf throws on an empty string. A reply missing any of
                                // the five amount keys therefore ends in the catch below, with no
                                // pay screen and no event. A present value such as "0.95" parses
                                // to 0.95.
                                toPay(DiscountBean.getDiscountBeans(j),
                                        Double.valueOf(j.optString("vip_discount")),
                                        Double.valueOf(j.optString("platform_game_first_up_amount")),
                                        Double.valueOf(j.optString("platform_game_first_low_amount")),
                                        Double.valueOf(j.optString("platform_game_follow_up_amount")),
                                        Double.valueOf(j.optString("platform_game_follow_low_amount")),
                                        j.optString("is_first"));
                                // The -1 case still goes on to payment; it only adds this notice
                                // that the credit is not immediate.
                                if ("-1".equals(check_account)) {
                                    ToastUtil.showToast("该游戏为非即时到账,请随时关注订单");
                                }
                                daDian("1");
                            } else {
                                showHint("该游戏账号已经被其他冲鸭账号绑定\n暂时不支持您对该账号充值，有问题请联系客服。");
                                daDian("0");
                            }
                        } else if ("0".equals(check_account)) {
                            daDian("0");
                            showHint("该账号非APP内下载注册的游戏账号\n①检查是否通过APP下载游戏注册的游戏账号\n②检查注册的游戏账号是否登录过该游戏\n③检查注册的游戏是否和充值的游戏一致\n④检查账号是否为充值要求，例支持账号不支持手机号。");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast("账号校验失败，建议您重新尝试。");
                    }
                    break;
                default:
                    // Any other what code is treated as a server error whose body holds a msg.
                    try {
                        ToastUtil.showToast(new JSONObject(msg.obj.toString()).optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * The OK button only closes the dialog, so the user stays on this screen to edit the fields
     * and try again.
     */
    private void showHint(String text) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(YanZhengSHActivity.this, R.style.MillionDialogStyle);
        confirmDialog.setTitle("充值提示");
        confirmDialog.setContext(text);
        confirmDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Same event scheme as the siblings (auto 113, manual 115); the pay screen sends 118 for this mode.
     */
    private void daDian(String isAdopt) {
        try {
            JSONObject jsonObject = new JSONObject();
            // isAdopt is "1" for a passed check and "0" for each rejection or network failure; the
            // trimmed account is sent with it.
            jsonObject.put("isAdopt", isAdopt);
            jsonObject.put("account", account.getText().toString().trim());
            DaDianUtils.setDaDianData(YanZhengSHActivity.this, "BRIBELOR_GAME_SIGNINPAY_NEXT_BUTTON", "117", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void dialogDismiss() {
        // chuliDialog stays null until the first next tap, hence the null check.
        if (chuliDialog != null && chuliDialog.isShowing()) {
            chuliDialog.dismiss();
        }
    }

    /**
     * 跳转支付页 (recharge_mode 2 = 上号充值, carrying the login details)
     */
    private void toPay(List<DiscountBean> discount, Double vip_discount, Double platform_game_first_up_amount, Double platform_game_first_low_amount, Double platform_game_follow_up_amount, Double platform_game_follow_low_amount, String is_first) {
        // Amounts, discounts and is_first come from the check reply, the game identity and is_fast
        // from info, and the login fields from the screen.
        StartPayInfo startPayInfo = new StartPayInfo();
        startPayInfo.setPlatform_game_id(info.platform_game_id + "");
        startPayInfo.setPlatform_game_name(info.platform_game_name);
        startPayInfo.setPlatform_game_logo(info.icon);
        startPayInfo.setAccount(account.getText().toString().trim());
        startPayInfo.setPassword(etPassword.getText().toString().trim());
        startPayInfo.setServer_name(etServerName.getText().toString().trim());
        startPayInfo.setRole_name(etRoleName.getText().toString().trim());
        startPayInfo.setMessage(etMessage.getText().toString().trim());
        startPayInfo.setDiscount(discount);
        startPayInfo.setVip_discount(vip_discount);
        startPayInfo.setIs_fast(info.is_fast + "");
        startPayInfo.setPlatform_game_first_up_amount(platform_game_first_up_amount);
        startPayInfo.setPlatform_game_first_low_amount(platform_game_first_low_amount);
        startPayInfo.setPlatform_game_follow_low_amount(platform_game_follow_low_amount);
        startPayInfo.setPlatform_game_follow_up_amount(platform_game_follow_up_amount);
        startPayInfo.setIs_first(is_first);
        startPayInfo.setRecharge_mode(2);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", startPayInfo);
        Intent intent = new Intent(YanZhengSHActivity.this, StartPayActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        // finish removes this screen, so leaving the pay screen does not return here.
        finish();
    }
}
