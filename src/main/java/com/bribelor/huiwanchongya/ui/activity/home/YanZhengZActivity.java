/*
 * Checks a game account for automatic recharge of a platform game and hands the result to
 * StartPayActivity. onCreate fills the labels from the PlatformDownInfo in the intent and fetches
 * the user's bound accounts into accountRecords, which the drop-down under the account field
 * lists. Tapping next posts the trimmed account with the login user's uid and token. zHandler then
 * reads check_account and bind_user from the reply and either opens payment through toPay, which
 * ends this activity, or explains the refusal in a ConfirmDialog. Accepted and refused checks and
 * a failed request also send event 113 with isAdopt 1 or 0. The help icon fetches recharge
 * instructions for the game and shows them in a RechargeAccountDialog.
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

/**
 * <p>类说明: 自动充值验证账号界面
 */
public class YanZhengZActivity extends BaseActivity {
    private static String TAG = YanZhengZActivity.class.getSimpleName();
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    RelativeLayout back;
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
    @BindView(R.id.tv_currency2)
    TextView tv_currency2;
    @BindView(R.id.tv_currency3)
    TextView tv_currency3;
    @BindView(R.id.tv_platform1)
    TextView tv_platform1;
    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.pay_caption)
    ImageView payCaption;
    /**
     * Built lazily on the first pay_caption tap and reused afterwards, so the tip layout is
     * inflated and its title set only once per activity.
     */
    BubbleDialog mBubbleDialog;
    @BindView(R.id.tv_ticket_time)
    TextView tv_ticket_time;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.img_down)
    ImageView imgDown;

    /**
     * The default instance is replaced in onCreate by the intent's "info" extra; every request
     * reads platform_game_id from it, and toPay copies its icon, name and is_fast.
     */
    private PlatformDownInfo info = new PlatformDownInfo();
    /**
     * Progress dialog for the account check. toYnazheng assigns a new one on every next tap, so
     * dialogDismiss acts only on the latest instance.
     */
    private ChuliDialog chuliDialog;

    /**
     * Receives the reply to the discount request sent by toYnazheng. Code 1 carries a JSON body
     * whose data object decides the outcome, code 2 gets a fixed failure dialog, and -1 or any
     * other code has its JSON msg field toasted.
     */
    Handler zHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissing first closes the progress dialog for every result code before any toast
            // or dialog appears; the later calls inside each case find it already hidden and do
            // nothing.
            dialogDismiss();
            if (msg.obj != null) {
                LogUtils.loger(TAG, "账号验证结果：" + msg.obj.toString());
            }
            switch (msg.what) {
                case 1:
                    dialogDismiss();
                    JSONObject dataObj = null;
                    try {
                        dataObj = new JSONObject(msg.obj.toString()).optJSONObject("data");
                        String check_account = dataObj.optString("check_account");
                        List<DiscountBean> discount = DiscountBean.getDiscountBeans(dataObj);
                        // Double.valueOf turns "0.9" into 0.9 but throws NumberFormatException on
                        // an empty string. A reply missing vip_discount or any of the four amount
                        // limits therefore ends in the catch below, with the retry toast, no
                        // payment screen and no event.
                        Double vip_discount =Double.valueOf(dataObj.optString("vip_discount"));
                        String bind_user = dataObj.optString("bind_user");
                        Double platform_game_first_up_amount =Double.valueOf( dataObj.optString("platform_game_first_up_amount"));
                        Double platform_game_first_low_amount = Double.valueOf(dataObj.optString("platform_game_first_low_amount"));
                        Double platform_game_follow_up_amount =Double.valueOf( dataObj.optString("platform_game_follow_up_amount"));
                        Double platform_game_follow_low_amount =Double.valueOf( dataObj.optString("platform_game_follow_low_amount"));
                        // Unlike the amounts, is_first is passed on to StartPayInfo as the raw
                        // string, so a missing key simply becomes an empty string here.
                        String is_first = dataObj.optString("is_first");
                        // check_account 为 1 或 -1 且 bind_user 为 1 时可继续充值
                        if ("1".equals(check_account)) {
                            // Any bind_user other than "1", including the empty string from a
                            // missing key, takes the else branch: the bound-to-another-account
                            // dialog plus an isAdopt 0 event.
                            if ("1".equals(bind_user)) {
                                // toPay starts StartPayActivity and calls finish, but finish only
                                // schedules teardown, so the account field read on the following
                                // lines still holds the text that was checked.
                                toPay(discount, vip_discount, platform_game_first_up_amount, platform_game_first_low_amount, platform_game_follow_up_amount, platform_game_follow_low_amount, is_first);
                                JSONObject obj = new JSONObject();
                                obj.put("isAdopt", "1");
                                obj.put("account", account.getText().toString().trim());
                                // Event "BRIBELOR_GAME_AUTOPAY_NEXT_BUTTON" with code "113" is sent
                                // on every result of the "next" check, and isAdopt tells the
                                // outcomes apart.
                                DaDianUtils.setDaDianData(YanZhengZActivity.this, "BRIBELOR_GAME_AUTOPAY_NEXT_BUTTON", "113", obj.toString());
                            } else {
                                final ConfirmDialog confirmDialog = new ConfirmDialog(YanZhengZActivity.this, R.style.MillionDialogStyle);
                                confirmDialog.setTitle("充值提示");
                                confirmDialog.setContext("该游戏账号已经被其他冲鸭账号绑定\n暂时不支持您对该账号充值，有问题请联系客服。");
                                confirmDialog.setOkListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        confirmDialog.dismiss();
                                    }
                                });
                                confirmDialog.show();
                                JSONObject objo = new JSONObject();
                                objo.put("isAdopt", "0");
                                objo.put("account", account.getText().toString().trim());
                                DaDianUtils.setDaDianData(YanZhengZActivity.this, "BRIBELOR_GAME_AUTOPAY_NEXT_BUTTON", "113", objo.toString());
                            }
                        }
                        // Same outcome as the "1" branch, plus a toast that the game is not
                        // credited instantly. Example: check_account "-1" with bind_user "1" opens
                        // payment, toasts, and logs isAdopt 1.
                        if ("-1".equals(check_account)) {
                            if ("1".equals(bind_user)) {
                                toPay(discount, vip_discount, platform_game_first_up_amount, platform_game_first_low_amount, platform_game_follow_up_amount, platform_game_follow_low_amount, is_first);
                                ToastUtil.showToast("该游戏为非即时到账,请随时关注订单");
                                JSONObject obj = new JSONObject();
                                obj.put("isAdopt", "1");
                                obj.put("account", account.getText().toString().trim());
                                DaDianUtils.setDaDianData(YanZhengZActivity.this, "BRIBELOR_GAME_AUTOPAY_NEXT_BUTTON", "113", obj.toString());

                            } else {
                                final ConfirmDialog confirmDialog = new ConfirmDialog(YanZhengZActivity.this, R.style.MillionDialogStyle);
                                confirmDialog.setTitle("充值提示");
                                confirmDialog.setContext("该游戏账号已经被其他冲鸭账号绑定\n暂时不支持您对该账号充值，有问题请联系客服。");
                                confirmDialog.setOkListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        confirmDialog.dismiss();
                                    }
                                });
                                confirmDialog.show();
                                JSONObject objo = new JSONObject();
                                objo.put("isAdopt", "0");
                                objo.put("account", account.getText().toString().trim());
                                DaDianUtils.setDaDianData(YanZhengZActivity.this, "BRIBELOR_GAME_AUTOPAY_NEXT_BUTTON", "113", objo.toString());
                            }
                        }
                        //0=非法账号
                        if ("0".equals(check_account)) {
                            // The dialog only offers OK, which just closes it, so the user stays
                            // here to correct or re-pick the account.
                            final ConfirmDialog confirmDialog = new ConfirmDialog(YanZhengZActivity.this, R.style.MillionDialogStyle);
                            confirmDialog.setTitle("充值提示");
                            confirmDialog.setContext("该账号非APP内下载注册的游戏账号\n①检查是否通过APP下载游戏注册的游戏账号\n②检查注册的游戏账号是否登录过该游戏\n③检查注册的游戏是否和充值的游戏一致\n④检查账号是否为充值要求，例支持账号不支持手机号。");
                            confirmDialog.setOkListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                }
                            });
                            confirmDialog.show();
                            JSONObject objo = new JSONObject();
                            objo.put("isAdopt", "0");
                            objo.put("account", account.getText().toString().trim());
                            DaDianUtils.setDaDianData(YanZhengZActivity.this, "BRIBELOR_GAME_AUTOPAY_NEXT_BUTTON", "113", objo.toString());
                        }
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                        ToastUtil.showToast("账号校验失败，建议您重新尝试。");
                    }
                    // A check_account other than "1", "-1" or "0" matches no branch and reaches
                    // this break with nothing shown and nothing logged, apart from the progress
                    // dialog closing.
                    break;

                // The body is parsed only to toast its msg field; unlike code 2, no event 113 is
                // sent for this code.
                case -1:
                    dialogDismiss();
                    try {
                        JSONObject msgObj = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(msgObj.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // The message body is not read for this code. The fixed dialog always appears and
                // isAdopt 0 is logged; the event JSON sits in its own try because JSONObject.put
                // declares JSONException.
                case 2:
                    dialogDismiss();
                    final ConfirmDialog confirmDialog = new ConfirmDialog(YanZhengZActivity.this, R.style.MillionDialogStyle);
                    confirmDialog.setTitle("充值提示");
                    confirmDialog.setContext("账号校验失败，可能存在以下问题：\n1、网络不稳定；\n2、对方服务器未响应；\n建议您重新尝试。");
                    confirmDialog.setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.show();
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("isAdopt", "0");
                        obj.put("account", account.getText().toString().trim());
                        DaDianUtils.setDaDianData(YanZhengZActivity.this, "BRIBELOR_GAME_AUTOPAY_NEXT_BUTTON", "113", obj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                // Unknown codes are handled exactly like -1: the body's msg is toasted and no
                // event is sent.
                default:
                    dialogDismiss();
                    try {
                        JSONObject msgObj = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(msgObj.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    // 平台帮助
    Handler platformtHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // -2 and a null data object both toast that no explanation exists, -1 toasts the
            // reply's msg, 1 opens the help dialog, and 2 toasts a network error; any other code
            // is ignored.
            switch (msg.what) {
                case -2:
                    ToastUtil.showToast("暂无说明");
                    break;
                case -1:
                    JSONObject msgObj = null;
                    try {
                        msgObj = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(msgObj.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        LogUtils.loger("平台帮助信息：", msg.obj.toString());
                        JSONObject json = new JSONObject(msg.obj.toString()).optJSONObject("data");
                        if (json != null) {
                            // optString returns an empty string for a missing key, so the dialog
                            // receives empty text or an empty image URL rather than null.
                            String platform_recharge_message = json.optString("platform_recharge_message");
                            String platform_search_img = json.optString("platform_search_img");
                            RechargeAccountDialog rechargeAccountDialog = new RechargeAccountDialog(YanZhengZActivity.this, R.style.loading_dialog);
                            rechargeAccountDialog.setExplainStr(platform_recharge_message);
                            rechargeAccountDialog.setExplainUrl(platform_search_img);
                            rechargeAccountDialog.show();
                        } else {
                            ToastUtil.showToast("暂无说明");
                        }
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
     * ButterKnife.bind has to follow setContentView so the annotated views resolve; every line
     * after it writes into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanzheng3);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        back.setVisibility(View.VISIBLE);
        title.setText("自动充值");
        // The caller must put a PlatformDownInfo under "info". The labels below, both requests and
        // toPay all read it.
        info = (PlatformDownInfo) getIntent().getSerializableExtra("info");
        String type = getIntent().getStringExtra("type");
        // Only a "oneKeyBuy" launch prefills the account from the "account" extra; otherwise the
        // user types one or picks it from the drop-down.
        if (!TextUtils.isEmpty(type) && "oneKeyBuy".equals(type)) {
            account.setText(getIntent().getStringExtra("account"));
        }
        LogUtils.e("Yanzheng3接收的", info.toString());
        tv_platform.setText(info.platform_name);
        tv_platform1.setText(info.platform_name);
        tv_account_number.setText(info.platform_account);
        tv_currency.setText(info.platform_ticket);
        tv_currency1.setText("  充值成功后登录游戏选择" + info.platform_ticket + "支付");
        tv_currency2.setText(info.platform_ticket);
        tv_ticket_time.setText(info.platform_ticket_time);
        // Example: with platform_ticket_control "A", platform_ticket_more "B" and platform_ticket
        // "C", the label reads "  使用A拆分，再次充值B叠加C".
        tv_currency3.setText("  使用" + info.platform_ticket_control + "拆分，再次充值" + info.platform_ticket_more + "叠加" + info.platform_ticket);
        payCaption.setVisibility(View.VISIBLE);
        // Called once per activity creation, so the bound-account list is filled once and not
        // appended to again.
        ininIDList();
    }

    /**
     * Posts game id, uid and token to the platform-help endpoint, and the reply goes to
     * platformtHandler. With no logged-in user it opens LoginActivity instead and sends nothing.
     */
    private void lookPrompt() {
        UserInfo user = Utils.getLoginUser();
        if (user != null) {
            HashMap map = new HashMap<>();
            map.put("game_id", "" + info.platform_game_id);
            map.put("user_uuid", "" + user.uid);
            map.put("token", "" + user.token);
            HttpCom.POST(platformtHandler, "https://app.pay-service.example/app.php/v3.pay/getPlatform", map, false);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * ButterKnife binds these five view ids to this method, and the switch sends each tap to its
     * action.
     */
    @OnClick({R.id.next, R.id.back, R.id.pay_caption, R.id.tv_look, R.id.img_down})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.next:
                toYnazheng();
                break;
            case R.id.pay_caption:
                // The null check keeps one BubbleDialog anchored to payCaption; later taps only
                // show it again.
                if (mBubbleDialog == null) {
                    View clickTipsView = LayoutInflater.from(this).inflate(R.layout.dialog_view_tips, null);
                    mBubbleDialog = new BubbleDialog(this)
                            .addContentView(clickTipsView)
                            .setClickedView(payCaption)
                            .setOffsetY(-12)
                            .setPosition(BubbleDialog.Position.BOTTOM)
                            .calBar(true);

                    TextView tv_title = (TextView) clickTipsView.findViewById(R.id.tv_title);
                    tv_title.setText("系统直接发放代金券的操作方式。");
                }
                mBubbleDialog.show();
                break;
            case R.id.tv_look:
                lookPrompt();
                break;
            case R.id.img_down:
                showPopwindow();
                break;
        }
    }

    /**
     * Filled by accountHandler and handed to PopDropWindow. onConfirmClick indexes this same list
     * by the row position, so rows and records line up.
     */
    private ArrayList<AccountRecordBean> accountRecords = new ArrayList<>();

    /**
     * Without a logged-in user nothing is requested and the list stays empty, so the drop-down
     * reports that there are no bound accounts.
     */
    private void ininIDList() {
        UserInfo user = Utils.getLoginUser();
        if (user != null) {
            HashMap map = new HashMap<>();
            map.put("game_id", "" + info.platform_game_id);
            map.put("user_uuid", "" + user.uid);
            map.put("token", "" + user.token);
            HttpCom.POST(accountHandler, "https://app.pay-service.example/app.php/v3.pay/getBindAccounts", map, false);
        }
    }

    /**
     * Code 1 appends one AccountRecordBean per element of the data array. Code 2 toasts a network
     * error, -1 toasts the reply's msg, and other codes are ignored.
     */
    Handler accountHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;

                case 1:
                    JSONArray dataArray = null;
                    try {
                        dataArray = new JSONObject(msg.obj.toString()).optJSONArray("data");
                        JSONObject dataObj;
                        // The null check in the loop condition makes a reply without a data array
                        // add nothing, instead of failing on length().
                        for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
                            dataObj = dataArray.optJSONObject(i);
                            AccountRecordBean accountRecord = new AccountRecordBean();
                            accountRecord.account = dataObj.optString("account");
                            accountRecord.password = dataObj.optString("password");
                            accountRecord.serverName = dataObj.optString("serverName");
                            accountRecord.roleName = dataObj.optString("roleName");
                            accountRecord.msg = dataObj.optString("msg");
                            accountRecords.add(accountRecord);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case -1:
                    try {
                        JSONObject msgObj = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(msgObj.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    PopDropWindow typePopWindow;

    /**
     * The window is built only once records exist. While the list is still empty typePopWindow
     * stays null, so a tap after the accounts arrive tries again. Each later tap toggles it: shown
     * under the account field if hidden, dismissed if showing.
     */
    private void showPopwindow() {
        if (typePopWindow == null) {
            if (accountRecords.size() == 0) {
                ToastUtil.showToast("暂无绑定账号！");
                return;
            } else {
                typePopWindow = new PopDropWindow(this, accountRecords);
            }
        }

        if (!typePopWindow.isShowing()) {
            typePopWindow.showAsDropDown(account);
        } else {
            typePopWindow.dismiss();
        }

        // The listener is set again on every call, replacing the previous one. Picking a row
        // copies that record's account into the field, and next then checks it.
        typePopWindow.setOnConfirmClickListener(new PopDropWindow.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(int position) {
                String platformNum = accountRecords.get(position).account;
                account.setText(platformNum);
            }
        });
    }


    /**
     * A new ChuliDialog is made on each tap. It is shown only when a request is really sent, so
     * the early returns just run the harmless dismiss.
     */
    private void toYnazheng() {
        // Assigned before any check because dialogDismiss dereferences chuliDialog, and the
        // empty-account path calls it on the very first tap.
        chuliDialog = new ChuliDialog(this, R.style.MillionDialogStyle);
        // 判断账号是否为空
        if ("".equals(account.getText().toString().trim())) {
            dialogDismiss();
            ToastUtil.showToast("请输入充值账号");
            return;
        }
        UserInfo user = Utils.getLoginUser();
        if (user != null) {
            // Shown only once the request is certain to be sent; zHandler dismisses it when any
            // reply code arrives.
            chuliDialog.show();
            HashMap map = new HashMap<>();
            map.put("game_id", "" + info.platform_game_id);
            map.put("account", account.getText().toString().trim());
            map.put("user_uuid", "" + user.uid);
            map.put("token", "" + user.token);
            HttpCom.POST(zHandler, "https://app.pay-service.example/app.php/v3.pay/getDiscount", map, false);
        } else {
            dialogDismiss();
            ToastUtil.showToast("登录信息过期，请重新登录");
        }
    }

    /**
     * Relies on chuliDialog being assigned. Both callers run after that: toYnazheng assigns it
     * first, and zHandler only answers requests that toYnazheng sent.
     */
    private void dialogDismiss() {
        if (chuliDialog.isShowing()) {
            chuliDialog.dismiss();
        }
    }

    /**
     * Copies the game fields from info, the checked account and the server's discount list and
     * amount limits into a StartPayInfo. It passes that under "info" to StartPayActivity, then
     * closes this screen.
     */
    private void toPay(List<DiscountBean> discount, Double vip_discount, Double platform_game_first_up_amount, Double platform_game_first_low_amount, Double platform_game_follow_up_amount, Double platform_game_follow_low_amount, String is_first) {
        StartPayInfo spInfo = new StartPayInfo();
        spInfo.setPlatform_game_id(info.platform_game_id + "");
        spInfo.setPlatform_game_logo(info.icon);
        spInfo.setPlatform_game_name(info.platform_game_name);
        spInfo.setAccount(account.getText().toString().trim());
        spInfo.setDiscount(discount);
        spInfo.setVip_discount(vip_discount);
        // String concatenation turns the is_fast value into text, for example 1 becomes "1".
        spInfo.setIs_fast("" + info.is_fast);
        spInfo.setPlatform_game_first_up_amount(platform_game_first_up_amount);
        spInfo.setPlatform_game_first_low_amount(platform_game_first_low_amount);
        spInfo.setPlatform_game_follow_low_amount(platform_game_follow_low_amount);
        spInfo.setPlatform_game_follow_up_amount(platform_game_follow_up_amount);
        spInfo.setIs_first(is_first);
        // The recharge mode is fixed at 0 for every payment started from this screen.
        spInfo.setRecharge_mode(0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", spInfo);
        Intent intent = new Intent(YanZhengZActivity.this, StartPayActivity.class);
        intent.putExtras(bundle);
        LogUtils.e("YanzhengZAvtivity发送的：", info.toString());
        startActivity(intent);
        // Finishing removes the check screen from the back stack, so leaving the payment screen
        // does not return here with a stale result.
        finish();
    }
}
