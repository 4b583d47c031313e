/*
 * Runs the manual recharge screen. It fills its labels from a PlatformDownInfo passed in the
 * launching Intent, loads the user's bound game accounts into a drop-down list, and, when the user
 * taps next, posts the typed account to a discount endpoint. Three Handlers receive the
 * HttpCom.POST results, each switching on msg.what: platformtHandler shows a help dialog,
 * accountHandler fills accountRecords, and zHandler reads check_account and bind_user to either
 * open StartPayActivity or show a refusal dialog. The progress dialog chuliDialog is created in
 * toYnazheng and closed through dialogDismiss, which zHandler calls on every result. Every path
 * zHandler takes after a next tap that ends in a dialog or navigation also records a DaDianUtils
 * event carrying an isAdopt flag of "1" or "0".
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.xujiaji.happybubble.BubbleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YanZhengRGActivity extends BaseActivity {
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.pay_caption)
    ImageView payCaption;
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
    @BindView(R.id.img_down)
    ImageView imgDown;
    /**
     * Used only as the log tag for the account check result in zHandler.
     */
    private static String TAG = "YanZhengRGActivity";
    /**
     * This empty instance is replaced in onCreate by the Intent extra. Its game id goes into all
     * three requests, and its names and ticket texts feed the labels and toPay.
     */
    private PlatformDownInfo info = new PlatformDownInfo();
    /**
     * Replaced on every next tap in toYnazheng. dialogDismiss reads it without a null check, so
     * toYnazheng must have run before dialogDismiss is reached.
     */
    private ChuliDialog chuliDialog;
    /**
     * Built lazily on the first tap of pay_caption and then reused, so its tip text is set only
     * once.
     */
    private BubbleDialog mBubbleDialog;
    /**
     * Created on the first drop-down tap that finds accountRecords non-empty, and kept for later
     * taps.
     */
    PopDropWindow typePopWindow;//下拉框
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanzheng_rg);
        // Must follow setContentView so that the @BindView fields and the @OnClick method attach
        // to the inflated layout; every use of those fields below depends on this.
        ButterKnife.bind(this);
        Utils.initActionBarPosition(YanZhengRGActivity.this, tou);
        back.setVisibility(View.VISIBLE);
        title.setText("人工充值");
        // A launching Intent must carry this extra, because info is dereferenced on the next line
        // and in every request this screen sends.
        info = (PlatformDownInfo) getIntent().getSerializableExtra("info");
        LogUtils.e("Yanzheng接收的",info.toString());
        // Only the type "oneKeyBuy" pre-fills the account box, from the "account" extra. A missing
        // or other type leaves it empty, and TextUtils.isEmpty keeps a null type away from equals.
        String type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)){
            if (type.equals("oneKeyBuy")){
                String account = getIntent().getStringExtra("account");
                // The local String named account hides the EditText field, so the field has to be
                // reached through YanZhengRGActivity.this.
                YanZhengRGActivity.this.account.setText(account);
            }
        }
        tv_platform.setText(info.platform_name);
        tv_platform1.setText(info.platform_name);
        tv_account_number.setText(info.platform_account);
        tv_currency.setText(info.platform_ticket);
        tv_currency1.setText("  充值成功后登录游戏选择" + info.platform_ticket + "支付");
        tv_currency2.setText(info.platform_ticket);
        tv_ticket_time.setText(info.platform_ticket_time);
        // Joins three info fields into one instruction sentence: the split currency, the amount
        // that stacks on a second recharge, and the platform ticket name.
        tv_currency3.setText("  使用" + info.platform_ticket_control + "拆分，再次充值" + info.platform_ticket_more + "叠加" + info.platform_ticket);
        payCaption.setVisibility(View.VISIBLE);
        // The bound-account fetch starts at creation, so the list is usually filled before
        // img_down is tapped. The results arrive later in accountHandler.
        ininIDList();
    }

    /**
     * One ButterKnife-bound method serves five views: the explanation link, back, next, the
     * account drop-down and the tip icon.
     */
    @OnClick({R.id.back, R.id.next, R.id.img_down, R.id.pay_caption, R.id.tv_look})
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
            case R.id.pay_caption:
                // The bubble and its inflated view are built once. Later taps only show the same
                // dialog again, positioned below payCaption.
                if (mBubbleDialog == null) {
                    View v = LayoutInflater.from(this).inflate(R.layout.dialog_view_tips, null);
                    mBubbleDialog = new BubbleDialog(this)
                            .addContentView(v)
                            .setClickedView(payCaption)
                            .setOffsetY(-12)
                            .setPosition(BubbleDialog.Position.BOTTOM)
                            .calBar(true);
                    TextView tvText = (TextView) v.findViewById(R.id.tv_title);
                    tvText.setText("工作人员发放代金券的操作方式。");
                }
                mBubbleDialog.show();
                break;
        }
    }

    /**
     * 查看说明
     */
    private void lookPrompt() {
        // A logged-in user gets a request carrying the game id, uid and token. Otherwise
        // LoginActivity is opened and no request is sent.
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
     * Created as a field on the activity's thread, so handleMessage runs on the main looper and
     * may touch views. Codes: 1 is a JSON success body, -1 a JSON error with msg, -2 means no
     * explanation, 2 a network failure.
     */
    Handler platformtHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -2:
                    ToastUtil.showToast("暂无说明");
                    break;
                case 1:
                    try {
                        LogUtils.loger("平台帮助信息：", msg.obj.toString());
                        JSONObject object = new JSONObject(msg.obj.toString());
                        JSONObject data = object.optJSONObject("data");
                        // A response without a "data" object is treated like code -2, with the
                        // same "no explanation" toast.
                        if (data != null) {
                            String platform_recharge_message = data.optString("platform_recharge_message");
                            String platform_search_img = data.optString("platform_search_img");
                            // The dialog gets the explanation text and the image address from the
                            // response. Either may be empty, because optString returns "" for a
                            // missing key.
                            RechargeAccountDialog accountDialog = new RechargeAccountDialog(YanZhengRGActivity.this, R.style.loading_dialog);
                            accountDialog.setExplainStr(platform_recharge_message);
                            accountDialog.setExplainUrl(platform_search_img);
                            accountDialog.show();
                        }else {
                            ToastUtil.showToast("暂无说明");
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON is only printed, and the user gets no feedback.
                        e.printStackTrace();
                    }
                    break;
                case -1:
                    try {
                        JSONObject j = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(j.optString("msg"));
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
     * 下拉数据
     */
    private ArrayList<AccountRecordBean> accountRecords = new ArrayList<>();

    private void showPopwindow() {
        // When the list is empty on the first tap, the method toasts and returns before creating
        // the popup, so a later tap after the data has arrived can still build it.
        if (typePopWindow == null) {
           if (accountRecords.size()==0){
               ToastUtil.showToast("暂无绑定账号！");
               return;
           }
            typePopWindow = new PopDropWindow(YanZhengRGActivity.this, accountRecords);
        }
        // Each tap toggles the popup: it opens below the account box, or closes if it is already
        // open.
        if (!typePopWindow.isShowing()) {
            typePopWindow.showAsDropDown(account);
        } else {
            typePopWindow.dismiss();
        }
        // The listener is set again on every tap and replaces the previous one. The tag it
        // receives is used as an index into accountRecords, and that entry's account string is
        // copied into the input.
        typePopWindow.setOnConfirmClickListener(new PopDropWindow.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(int tag) {
                String account_ID = accountRecords.get(tag).account;
                account.setText(account_ID);
            }
        });
    }

    /**
     * 获取绑定账号记录
     */
    private void ininIDList() {
        UserInfo mInfoBean = Utils.getLoginUser();
        // Without a logged-in user nothing is requested. accountRecords then stays empty, and the
        // drop-down shows the "no bound account" toast.
        if (mInfoBean != null) {
            HashMap<String, String> parms = new HashMap<>();
            parms.put("game_id", info.platform_game_id + "");
            parms.put("user_uuid", mInfoBean.uid + "");
            parms.put("token", mInfoBean.token + "");
            HttpCom.POST(accountHandler, "https://api.recharge.example/app.php/v3.pay/getBindAccounts", parms, false);
        }
    }

    /**
     * Parses the bound-account list. A -1 code shows the server's msg, and 2 shows a network error
     * toast.
     */
    Handler accountHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:
                    try {
                        JSONObject j = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(j.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        JSONArray jsonArray = object.optJSONArray("data");
                        // The null check in the loop condition makes a missing "data" array run
                        // zero times. Each element becomes one AccountRecordBean with five
                        // optString fields, and a missing key gives "".
                        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            AccountRecordBean bean = new AccountRecordBean();
                            bean.account = jsonObject.optString("account");
                            bean.password = jsonObject.optString("password");
                            bean.serverName = jsonObject.optString("serverName");
                            bean.roleName = jsonObject.optString("roleName");
                            bean.msg = jsonObject.optString("msg");
                            // Entries are appended and never cleared, so the list holds every
                            // record from each successful response in order.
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
        // A fresh ChuliDialog is made on every tap before any check, so dialogDismiss never
        // meets a null dialog, including on the empty-account path.
        chuliDialog = new ChuliDialog(YanZhengRGActivity.this, R.style.MillionDialogStyle);
        // The text is trimmed first, so an account made only of spaces counts as empty. The
        // progress dialog was never shown on this path, and dismissing it does nothing.
        if ("".equals(account.getText().toString().trim())) {
            ToastUtil.showToast("请输入充值账号");
            dialogDismiss();
            return;
        }
        UserInfo mInfoBean = Utils.getLoginUser();
        // Only a logged-in user gets the progress dialog and the request with game id, trimmed
        // account, uid and token.
        if (mInfoBean != null) {
            chuliDialog.show();
            HashMap<String, String> parms = new HashMap<>();
            parms.put("game_id", info.platform_game_id + "");
            parms.put("account", account.getText().toString().trim());
            parms.put("user_uuid", mInfoBean.uid + "");
            parms.put("token", mInfoBean.token + "");
            HttpCom.POST(zHandler, "https://api.recharge.example/app.php/v3.pay/getDiscount", parms, false);
        } else {
            dialogDismiss();
            ToastUtil.showToast("登录信息过期，请重新登录");
        }
    }

    /**
     * dialogDismiss runs first, so the progress dialog closes whatever code arrives. The further
     * calls in each case do nothing more, because dialogDismiss checks isShowing.
     */
    Handler zHandler = new Handler() {
        public void handleMessage(Message msg) {
            dialogDismiss();
            LogUtils.loger(TAG, "账号验证结果：" + msg.obj.toString());
            switch (msg.what) {
                // Code 2 is treated as a failed check. A dialog lists network or remote-server
                // causes and suggests a retry, and an isAdopt "0" event is recorded with the
                // trimmed account.
                case 2:
                    dialogDismiss();
                    final ConfirmDialog rechargeHintDialog = new ConfirmDialog(YanZhengRGActivity.this, R.style.MillionDialogStyle);
                    rechargeHintDialog.setTitle("充值提示");
                    rechargeHintDialog.setContext("账号校验失败，可能存在以下问题：\n" +
                            "1、网络不稳定；\n" +
                            "2、对方服务器未响应；\n" +
                            "建议您重新尝试。");
                    rechargeHintDialog.setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rechargeHintDialog.dismiss();
                        }
                    });
                    rechargeHintDialog.show();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("isAdopt", "0");
                        jsonObject.put("account", account.getText().toString().trim());
                        DaDianUtils.setDaDianData(YanZhengRGActivity.this, "BRIBELOR_GAME_MANUALPAY_NEXT_BUTTON", "115", jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    dialogDismiss();
                    try {
                        // Any exception while reading this response ends in the generic catch and
                        // its retry toast. That includes a missing data object, a bad amount, or a
                        // failure while building an event.
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        JSONObject j = obj.optJSONObject("data");
                        String check_account = j.optString("check_account");
                        List<DiscountBean> discount = DiscountBean.getDiscountBeans(j);
                        // Double.valueOf throws on an empty or non-numeric string, so if any of
                        // these five amounts is missing, the catch below shows a retry toast and
                        // the user sees no dialog and no navigation.
                        Double vip_discount = Double.valueOf(j.optString("vip_discount"));
                        Double platform_game_first_up_amount = Double.valueOf(j.optString("platform_game_first_up_amount"));
                        Double platform_game_first_low_amount = Double.valueOf(j.optString("platform_game_first_low_amount"));
                        Double platform_game_follow_up_amount = Double.valueOf(j.optString("platform_game_follow_up_amount"));
                        Double platform_game_follow_low_amount = Double.valueOf(j.optString("platform_game_follow_low_amount"));
                        String is_first = j.optString("is_first");
                        String bind_user = j.optString("bind_user");
                        // Decision table. If check_account is "1" or "-1" and bind_user is "1",
                        // toPay opens the pay screen and isAdopt "1" is recorded. Either value
                        // with another bind_user shows the bound-elsewhere dialog, records "0" and
                        // returns. For example, check_account "-1" with bind_user "1" runs toPay,
                        // then the non-instant toast, then the event.
                        if (check_account.equals("1")) {
                            if (bind_user.equals("1")){
                                // toPay starts StartPayActivity and calls finish(), but the
                                // handler keeps running. The event below is still built from the
                                // account text after navigation has begun.
                                toPay(discount, vip_discount, platform_game_first_up_amount, platform_game_first_low_amount, platform_game_follow_up_amount, platform_game_follow_low_amount, is_first);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("isAdopt", "1");
                                jsonObject.put("account", account.getText().toString().trim());
                                DaDianUtils.setDaDianData(YanZhengRGActivity.this, "BRIBELOR_GAME_MANUALPAY_NEXT_BUTTON", "115", jsonObject.toString());
                            }else {
                                final ConfirmDialog confirmDialog = new ConfirmDialog(YanZhengRGActivity.this, R.style.MillionDialogStyle);
                                confirmDialog.setTitle("充值提示");
                                confirmDialog.setContext("该游戏账号已经被其他冲鸭账号绑定\n暂时不支持您对该账号充值，有问题请联系客服。");
                                confirmDialog.setOkListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        confirmDialog.dismiss();
                                    }
                                });
                                confirmDialog.show();
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("isAdopt", "0");
                                jsonObject.put("account", account.getText().toString().trim());
                                DaDianUtils.setDaDianData(YanZhengRGActivity.this, "BRIBELOR_GAME_MANUALPAY_NEXT_BUTTON", "115", jsonObject.toString());
                                // Leaves the handler at once after the refusal dialog and its
                                // event, so none of the later checks run.
                                return;
                            }
                        }
                        if (check_account.equals("-1")) {
                            if (bind_user.equals("1")){
                                toPay(discount, vip_discount, platform_game_first_up_amount, platform_game_first_low_amount, platform_game_follow_up_amount, platform_game_follow_low_amount, is_first);
                                // This toast differs from the "1" branch and appears while the pay
                                // screen is opening, warning that this game's recharge does not
                                // arrive instantly.
                                ToastUtil.showToast("该游戏为非即时到账,请随时关注订单");
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("isAdopt", "1");
                                jsonObject.put("account", account.getText().toString().trim());
                                DaDianUtils.setDaDianData(YanZhengRGActivity.this, "BRIBELOR_GAME_MANUALPAY_NEXT_BUTTON", "115", jsonObject.toString());
                            }else {
                                final ConfirmDialog confirmDialog = new ConfirmDialog(YanZhengRGActivity.this, R.style.MillionDialogStyle);
                                confirmDialog.setTitle("充值提示");
                                confirmDialog.setContext("该游戏账号已经被其他冲鸭账号绑定\n暂时不支持您对该账号充值，有问题请联系客服。");
                                confirmDialog.setOkListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        confirmDialog.dismiss();
                                    }
                                });
                                confirmDialog.show();
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("isAdopt", "0");
                                jsonObject.put("account", account.getText().toString().trim());
                                DaDianUtils.setDaDianData(YanZhengRGActivity.this, "BRIBELOR_GAME_MANUALPAY_NEXT_BUTTON", "115", jsonObject.toString());
                                return;
                            }
                        }
                        // check_account "0" means the account was not registered through the app.
                        // The dialog lists four things to check, and isAdopt "0" is recorded. A
                        // check_account outside "1", "-1" and "0" shows nothing and records no
                        // event.
                        if (check_account.equals("0")) {
                            final ConfirmDialog confirmDialog = new ConfirmDialog(YanZhengRGActivity.this, R.style.MillionDialogStyle);
                            confirmDialog.setTitle("充值提示");
                            confirmDialog.setContext("该账号非APP内下载注册的游戏账号\n①检查是否通过APP下载游戏注册的游戏账号\n②检查注册的游戏账号是否登录过该游戏\n③检查注册的游戏是否和充值的游戏一致\n④检查账号是否为充值要求，例支持账号不支持手机号。");
                            confirmDialog.setOkListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                }
                            });
                            confirmDialog.show();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("isAdopt", "0");
                            jsonObject.put("account", account.getText().toString().trim());
                            DaDianUtils.setDaDianData(YanZhengRGActivity.this, "BRIBELOR_GAME_MANUALPAY_NEXT_BUTTON", "115", jsonObject.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast("账号校验失败，建议您重新尝试。");
                    }
                    break;
                // Code -1 carries a server message in JSON, which is shown as it is. A body that
                // is not JSON is only printed.
                case -1:
                    dialogDismiss();
                    try {
                        ToastUtil.showToast(new JSONObject(msg.obj.toString()).optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Any other code is handled exactly like -1, by showing the msg field of the JSON
                // body.
                default:
                    dialogDismiss();
                    try {
                        JSONObject j = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(j.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Dismisses only a dialog that is showing, so calling it many times, or before show, does
     * nothing. It still needs chuliDialog to be non-null.
     */
    private void dialogDismiss() {
        if (chuliDialog.isShowing()) {
            chuliDialog.dismiss();
        }
    }

    /**
     * 跳转支付页
     */
    private void toPay(List<DiscountBean> discount, Double vip_discount, Double platform_game_first_up_amount, Double platform_game_first_low_amount, Double platform_game_follow_up_amount, Double platform_game_follow_low_amount, String is_first) {
        // Copies game id, name, icon and is_fast from info and the trimmed account from the input
        // box. It adds the server's discount list, the VIP discount, the four first and follow-up
        // amount limits, and is_first.
        StartPayInfo startPayInfo = new StartPayInfo();
        startPayInfo.setPlatform_game_id(info.platform_game_id + "");
        startPayInfo.setPlatform_game_name(info.platform_game_name);
        startPayInfo.setPlatform_game_logo(info.icon);
        startPayInfo.setAccount(account.getText().toString().trim());
        startPayInfo.setDiscount(discount);
        startPayInfo.setVip_discount(vip_discount);
        startPayInfo.setIs_fast(info.is_fast+"");
        startPayInfo.setPlatform_game_first_up_amount(platform_game_first_up_amount);
        startPayInfo.setPlatform_game_first_low_amount(platform_game_first_low_amount);
        startPayInfo.setPlatform_game_follow_low_amount(platform_game_follow_low_amount);
        startPayInfo.setPlatform_game_follow_up_amount(platform_game_follow_up_amount);
        startPayInfo.setIs_first(is_first);
        // Every StartPayInfo sent from this screen carries recharge mode 1.
        startPayInfo.setRecharge_mode(1);
        Bundle bundle = new Bundle();
        // Passed under the key "info", the same extra name this activity reads its own
        // PlatformDownInfo from.
        bundle.putSerializable("info", startPayInfo);
        Intent intent = new Intent(YanZhengRGActivity.this, StartPayActivity.class);
        intent.putExtras(bundle);
        LogUtils.e("YanzhengRGAvtivity发送的：",info.toString());
        startActivity(intent);
        // Finishing here removes this screen from the back stack, so pressing back on the pay
        // screen does not return to the account check.
        finish();
    }


}
