/*
 * Runs a game top-up checkout screen where the user enters an amount and this code derives the
 * price to pay from a tiered recharge discount, a VIP discount and an optional coupon deduction,
 * then places the order through Alipay, WeChat, a scan-to-pay code or the wallet balance. The
 * StartPayInfo extra supplies the amount limits, the discount tiers and the first-charge flag, and
 * the wallet balance is fetched into zongyue when the screen is created. Text watchers form a
 * chain: an edit to the amount sets cur_discount, rewrites the paid amount and asks for a coupon
 * count, and the watchers on the paid amount and the coupon label then recompute the "saved"
 * figure. The fields amount, format, cur_discount, couponJian and couponId are shared by those
 * watchers, by onActivityResult (the coupon picker) and by doPayment. Results come back through
 * onPaymentResult, the Handlers, a WeChat callback or a data URI read in onResume, and a success
 * opens PayRecordActivity and finishes this screen.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.CouponInfo;
import com.bribelor.huiwanchongya.bean.CouponsAvailableCount;
import com.bribelor.huiwanchongya.bean.DiscountBean;
import com.bribelor.huiwanchongya.bean.DiscountStepBean;
import com.bribelor.huiwanchongya.bean.GetPaidInfo;
import com.bribelor.huiwanchongya.bean.PaymentMethod;
import com.bribelor.huiwanchongya.bean.StartPayInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.dialog.CodePayDialog;
import com.bribelor.huiwanchongya.dialog.ConfirmPaymentDialog;
import com.bribelor.huiwanchongya.dialog.FirstChargeDialog;
import com.bribelor.huiwanchongya.dialog.FirstDiscountDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.pay.MCThirdPartyPay;
import com.bribelor.huiwanchongya.pay.OnPaymentResultCallback;
import com.bribelor.huiwanchongya.pay.UnifyPayHandler;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.ui.adapter.DiscountStepListAdapter;
import com.bribelor.huiwanchongya.ui.adapter.PaymentMethodAdapter;
import com.bribelor.huiwanchongya.utils.DaDianUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.shadowutils.ActivityUtils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.RadiusImageView;
import com.bribelor.huiwanchongya.wxapi.APICallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开始付款页面
 */
public class StartPayActivity extends BaseActivity implements OnPaymentResultCallback {
    @BindView(R.id.back)
    RelativeLayout back;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.game_logo)
    RadiusImageView gameLogo;

    @BindView(R.id.game_name)
    TextView gameName;

    @BindView(R.id.payment_discount_content)
    TextView paymentDiscountContent;

    @BindView(R.id.payment_discount_container)
    RelativeLayout paymentDiscountContainer;

    @BindView(R.id.payment_amount)
    TextView paymentAmount;

    @BindView(R.id.payment_vip_discount)
    AppCompatImageView vipLabel;

    @BindView(R.id.payment_input_amount_edit)
    EditText paymentAmountEdit;

    @BindView(R.id.payment_label)
    TextView paymentLabel;

    @BindView(R.id.payment_rule)
    TextView paymentRule;

    @BindView(R.id.discount_step_container)
    RelativeLayout discount_step_container;

    @BindView(R.id.discount_step_tv)
    TextView discount_step_tv;

    @BindView(R.id.discount_step_list)
    RecyclerView discount_step_list;

    @BindView(R.id.discount_step_container_more)
    TextView discount_step_container_more;

    @BindView(R.id.game_discount_show_text)
    TextView game_discount_show_text;

    @BindView(R.id.discount_money_content)
    TextView discount_money_content;


    private String TAG = "StartPayActivity";

    @BindView(R.id.payment_method_list)
    RecyclerView paymentMethodList;

    @BindView(R.id.shou_layout)
    ConstraintLayout shou_layout;

    @BindView(R.id.game_discount_show_type)
    TextView game_discount_show_type;

    /**
     * Raw text of the amount box as last seen by its watcher; parsed as a double for pricing and
     * as an int for the limit checks in doPayment.
     */
    String amount;
    /**
     * Price to pay, formatted with two decimals, for example "76.00"; doPayment sends it as
     * real_pay_amount and compares it with the wallet balance.
     */
    String format;
    /**
     * Wallet total, balance plus profit; it stays null until the getMoney reply is parsed, and the
     * wallet branch of doPayment checks for that.
     */
    Double zongyue;

    Double profit;//可提现金额

    Double balance;//不可提现余额

    /**
     * Holds the amount box text read in onCreate, before the watcher is attached and before the
     * box is cleared, so it is the layout's initial text.
     */
    private String mianzhi;

    /**
     * Page number sent as "p" with the coupon-count request; loadCouponData sets it to 1 each
     * time.
     */
    private int limit;

    /**
     * Selected coupon id, where 0 means no coupon; it is sent as coupon_id, and setPaymentDaDian
     * treats "0" as no coupon used.
     */
    private int couponId = 0;

    /**
     * Yuan deducted by the selected coupon; it is subtracted from the amount before the discounts
     * are applied, and the label watcher resets it to 0 when the label no longer shows a coupon.
     */
    private int couponJian = 0;
    private int couponMan = 0;

    /**
     * VIP discount on a ten-point scale that is divided by 10 when pricing, so 10.00 means full
     * price and 9.5 means 95%.
     */
    private Double vipDiscount = 10.00;

    /**
     * Order context passed in by the caller, holding the game, account, amount limits, discount
     * tiers and the first-charge and fast flags.
     */
    private StartPayInfo info = new StartPayInfo();

    @BindView(R.id.tou)
    ImageView tou;

    /**
     * Time in milliseconds of the last accepted tap on the pay button, used by onPaymentNowClick
     * to drop repeat taps.
     */
    private long lastClickTime = 0;

    private final PaymentMethodAdapter paymentMethodAdapter = new PaymentMethodAdapter();

    /**
     * Discount tiers from info; several methods sort this shared list in place, by money or by
     * discount, so each reader that needs money order sorts it again first.
     */
    private List<DiscountBean> discounts;
    /**
     * Rows of the tier table, header row included, kept for the expand and collapse height math.
     */
    private List<DiscountStepBean> discountStepBeans;
    /**
     * Tier discount for the current amount on a ten-point scale, from calcDiscount; 10.0 means no
     * tier applies.
     */
    private double cur_discount;
    /**
     * Scan-to-pay dialog, created when rCodeHandler receives a code URL.
     */
    private CodePayDialog codePayDialog;

    /**
     * Turns a coupon-list JSON reply into CouponInfo objects when "code" is 1. It returns null,
     * after logging "msg", when the code differs or the JSON fails to parse, and an empty list
     * when "data" has no entries.
     */
    public List<CouponInfo> DNSCouponList(String json) {
        List<CouponInfo> couponInfoList = new ArrayList<>();

        String msg = "";

        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.optInt("code");
            msg = jsonObject.optString("msg");

            if (code == 1) {

                JSONArray jsonArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject listObject = jsonArray.optJSONObject(i);

                    CouponInfo info = new CouponInfo();
                    info.coupon_id = listObject.optInt("coupon_id");
                    info.man = listObject.optInt("man");
                    info.jian = listObject.optInt("jian");
                    info.coupon_name = listObject.optString("coupon_name");
                    info.is_shouxu = listObject.optString("is_shouxu");
                    info.platform_name = listObject.optString("platform_name");
                    info.game_name = listObject.optString("game_name");
                    info.start_time = listObject.optInt("start_time");
                    info.end_time = listObject.optInt("end_time");
                    info.isCollect = listObject.optInt("isCollect");
                    couponInfoList.add(info);
                }

            } else {
                Log.e("优惠券返回状态值", "" + msg);
                return null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("优惠券返回状态值", "" + msg);
            return null;
        }
        return couponInfoList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(R.layout.activity_start_pay);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);

        back.setVisibility(View.VISIBLE);
        title.setText("游戏充值");

        // The amount box is read here, before initView clears it and attaches the watcher, so this
        // holds the layout's initial text; initView uses it to start the coupon row disabled.
        mianzhi = paymentAmountEdit.getText().toString();

        // A missing or wrong-typed "info" extra is caught here so creation carries on;
        // getSerializableExtra gives null when the key is absent.
        try {
            if (getIntent() != null) {
                info = (StartPayInfo) getIntent().getSerializableExtra("info");
                if (info != null) {
                    Log.e(TAG + "接收到的：", info.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initView runs after info is read because it draws the limits, tiers and first-charge
        // label from it; initData then starts the balance request.
        initView();
        initData();
    }

    /**
     * Requests the wallet balance only when a user is logged in; the reply goes to handlerMoney,
     * which fills balance, profit and zongyue. doPayment calls it again when a wallet payment
     * finds zongyue still null.
     */
    private void initData() {
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
//            获取余额
            Map<String, String> walletParams = new HashMap<>();
            walletParams.put("user_uuid", userInfo.uid);
            walletParams.put("token", userInfo.token);
            HttpCom.POST(handlerMoney, "https://app.paycenter.example/app.php/v3.user/getMoney", walletParams, false);
        }
    }

    /**
     * Builds the static parts of the screen from info and attaches three text watchers that keep
     * the price display current. The amount watcher drives pricing, and the paid-amount and
     * coupon-label watchers recompute the amount saved whenever either of those texts changes.
     */
    private void initView() {
        back.setOnClickListener(v -> finish());

        // Three methods are offered in this order: Alipay (built with an extra true flag), WeChat
        // with a hint that the client must be running, and the wallet.
        paymentMethodList.setLayoutManager(new LinearLayoutManager(this));
        paymentMethodList.setAdapter(paymentMethodAdapter);
        List<PaymentMethod> paymentMethods = new ArrayList<>();
        paymentMethods.add(new PaymentMethod(PaymentMethod.PaymentType.ALI_PAY, R.drawable.img_alipay, "支付宝支付", true));
        paymentMethods.add(new PaymentMethod(PaymentMethod.PaymentType.WECHAT_PAY, R.drawable.img_wechat, "微信支付", "（微信客户端需在后台运行中）"));
        paymentMethods.add(new PaymentMethod(PaymentMethod.PaymentType.WALLET, R.drawable.icon_wallet, "我的钱包"));
        paymentMethodAdapter.setDataChanged(paymentMethods);

        // The VIP badge is shown only when the VIP discount is below 10, meaning below full price.
        vipLabel.setVisibility(info.getVip_discount() < 10 ? View.VISIBLE : View.GONE);

        // Limits are truncated to whole yuan for the rule text; the first-charge upper limit comes
        // from the highest tier through getplatformGameFirstUpAmount rather than from this value.
        int platformGameFollowUpAmount = (int) info.getPlatform_game_follow_up_amount();
        int platformGameFollowLowAmount = (int) info.getPlatform_game_follow_low_amount();
        info.getPlatform_game_first_up_amount();
        int platformGameFirstLowAmount = (int) info.getPlatform_game_first_low_amount();
        // 判断是首充还是续充
        if ("1".equals(info.getIs_first())) {
            // An is_first value of "1" marks a first charge, which also opens the first-charge
            // hint dialog; any other value is treated as a follow-up charge.
            paymentLabel.setText("首充");
            paymentLabel.setTextColor(Color.WHITE);
            paymentLabel.setBackground(getResources().getDrawable(R.drawable.shape_coupon_label_first));
            firstChargeHint();//提示首充

        } else {
            paymentLabel.setText("续充");
            paymentLabel.setTextColor(Color.WHITE);
            paymentLabel.setBackground(getResources().getDrawable(R.drawable.shape_coupon_label_second));
        }

        if (info != null) {
            paymentAmount.setText("0");
            // Clearing the box here runs before the amount watcher is attached further down, so it
            // does not start any pricing.
            paymentAmountEdit.getText().clear();//首次进入此页面时，paymentAmountEdit置空
            discounts = info.getDiscount();
            vipDiscount = info.getVip_discount();
        } else {
            discounts = new ArrayList<>();
            vipDiscount = 10.00;
            paymentAmountEdit.getText().clear();//首次进入此页面时，paymentAmountEdit置空
        }

        Utils.fillImageGlide(gameLogo, info.getPlatform_game_logo());
        gameName.setText(info.getPlatform_game_name());

        // mianzhi holds the box's initial text; when that is empty the coupon row starts disabled
        // with an "enter an amount first" prompt.
        if ("".equals(mianzhi)) {
            paymentDiscountContainer.setEnabled(false);
            paymentDiscountContent.setText("请先输入充值金额");
        }
        // For example, with a first-charge low of 6, a highest tier of 500 and follow-up limits of
        // 10 and 1000, this reads 6~500 for first charges and 10~1000 for follow-ups; with no
        // tiers the first-charge upper limit shows 99999.
        String paymentRuleText = "根据游戏及平台规则限制，首充金额范围为" + platformGameFirstLowAmount + "~" + getplatformGameFirstUpAmount() + "元，续充" + platformGameFollowLowAmount + "~" + platformGameFollowUpAmount + "元";

        paymentRule.setText(paymentRuleText);

        paymentAmountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Reprices after each edit: it rejects a lone leading "0", resets the display when the
            // box is empty, and otherwise looks up the tier discount, updates the header badge,
            // asks for the coupon count and writes the new price.
            @Override
            public void afterTextChanged(Editable s) {

                // Any edit drops the selected coupon id so a coupon chosen for an earlier amount
                // is not sent with the new one; couponJian is reset later, when the coupon-count
                // reply rewrites the label and the label watcher sees text that does not start
                // with "满".
                couponId = 0;

                //获取输入框的值
                amount = s.toString();
                // Clearing a lone "0" fires this watcher again with empty text, which takes the
                // empty branch below.
                if (s.toString().length() == 1 && amount.equals("0")) {
                    s.clear();//如果输入框第一个字符为0时，清除该字符
                }


                //当输入框的值为空时，设置相应的属性
                if (s.toString().trim().isEmpty()) {
                    // The empty state disables the coupon row and sets the paid amount to "0",
                    // which the paid-amount watcher shows as "enter an amount first".
                    paymentDiscountContent.setText("请先输入充值金额");
                    paymentDiscountContainer.setEnabled(false);
                    paymentAmount.setText("0");

                    // A zero amount makes the header show the overall discount range rather than a
                    // single tier.
                    set_game_discount_show_text(0);
                    return;
                }

                //获取输入框的值
                amount = s.toString();

                //折扣计算
                cur_discount = calcDiscount(Double.parseDouble(amount));

                //游戏名右侧折扣
                set_game_discount_show_text(Double.parseDouble(amount));

                //优惠券处理
                loadCouponData();


                //输入金额后，优惠券的内容可改变
                paymentDiscountContainer.setEnabled(true);


                //折扣计算
                float vip_coupon_num = (float) (vipDiscount / 10);//vip折扣
                // Both discounts are on a ten-point scale. For example, an amount of 100 with a
                // VIP discount of 9.5 and a tier of 8 gives 100 × 0.95 × 0.8 = 76.00. No coupon
                // deduction is applied here; onActivityResult applies it after a coupon is picked.
                double coupon_num = (cur_discount / 10);//活动折扣
                Double mo = (Double.valueOf(amount)) * (vip_coupon_num) * (coupon_num);
                // The pattern "######0.00" keeps at least one integer digit and exactly two
                // decimals, so 0.5 is written as "0.50".
                DecimalFormat df = new DecimalFormat("######0.00");
                format = df.format(mo);

                //实付金额小于0的处理
                if (mo < 0) {
                    //实付即为0
                    long a = 0;
                    // A negative result is shown as "0.00"; doPayment refuses to submit a price of
                    // 0 or less.
                    format = df.format(a);
                }
                // Setting this text fires the paid-amount watcher below, which recomputes the
                // amount saved.
                paymentAmount.setText("" + format);
            }
        });

        // Starts the header badge on the range view, which also picks the first-charge or
        // follow-up styling.
        set_game_discount_show_text(0);
        // The tier table is shown only for a first charge with more than one tier; a single tier
        // or a follow-up charge hides it.
        if (info.getIs_first().equals("1") && discounts.size() > 1) { //有折扣条件的首充
            showDiscounts();
        } else {//无折扣条件的首充
            discount_step_container.setVisibility(View.GONE);
            discount_step_tv.setVisibility(View.GONE);
        }


        // Recomputes the "saved" line whenever the shown price changes. A price of 0 shows the
        // "enter an amount first" prompt in its place.
        paymentAmount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The price text is "0" when the box is empty, so this test catches that case
                // before amount is parsed.
                if (Double.parseDouble(s.toString()) == 0) {
                    discount_money_content.setText("请先输入充值金额");
                    return;
                }

                //计算优惠几元
                double discount = Double.parseDouble(amount) - couponJian;
                // Saved = (amount − coupon deduction) × (1 − tier/10); VIP is not part of it. For
                // example, 100 with a 10 yuan coupon and tier 8 gives 90 × 0.2 = 18.00.
                discount = discount * (1 - cur_discount * 0.10);

                set_discount_money_content(discount);
            }

        });

        // Reacts to changes of the coupon label. Labels set by the coupon-count reply or by
        // clearing a coupon do not start with "满", so they zero couponJian before the saved amount
        // is recomputed.
        paymentDiscountContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A label starting with "满" is written only by onActivityResult after it has set
                // couponJian, so that deduction is kept.
                if (!s.toString().startsWith("满")) {
                    couponJian = 0;
                }

                if (amount.equals("")) {
                    return;
                }

                //计算节省几元
                double discount = Double.parseDouble(amount) - couponJian;
                // Same formula as the price watcher. With no coupon and tier 10 the result is 0,
                // which is shown as the prompt and not as "-￥ 0.00".
                discount = discount * (1 - cur_discount * 0.10);
                if (discount == 0) {
                    discount_money_content.setText("请先输入充值金额");
                    return;
                }

                set_discount_money_content(discount);
            }
        });
    }

    /**
     * Returns the first-charge upper limit as the money of the highest tier, truncated to int, or
     * 99999 when there are no tiers; the list is sorted by money first.
     */
    private int getplatformGameFirstUpAmount() {
        if (discounts == null || discounts.size() < 1) {
            return 99999;
        }

//        从小到大排序
        Collections.sort(discounts, new Comparator<DiscountBean>() {
            @Override
            public int compare(DiscountBean t, DiscountBean t1) {
                // The money difference is scaled by 100 and cast to int, so tiers closer than 0.01
                // yuan compare as equal.
                return (int) ((t.getMoney() - t1.getMoney()) * 100);
            }
        });

        return (int) discounts.get(discounts.size() - 1).getMoney();
    }

    /**
     * Fills the tier table from discounts sorted by money, with each row running from the previous
     * tier's money plus one up to its own money.
     */
    private void showDiscounts() {

        discount_step_container.setVisibility(View.VISIBLE);
        discount_step_tv.setVisibility(View.VISIBLE);

        DecimalFormat df = new DecimalFormat("######0.00");

//        从小到大排序
        Collections.sort(discounts, new Comparator<DiscountBean>() {
            @Override
            public int compare(DiscountBean t, DiscountBean t1) {
                return (int) ((t.getMoney() - t1.getMoney()) * 100);
            }
        });


        // For example, with a first-charge low of 6 and tiers 100 at 9.5 and 500 at 9.0, the rows
        // are "6-100 9.50折" and "101-500 9.00折".
        List<DiscountStepBean> discountStepBeans = new ArrayList<>();

        for (int i = 0; i < discounts.size(); i++) {
            if (i == 0) {
                int money = (int) discounts.get(i).getMoney();
                // Only the first row starts at the first-charge lower limit; the rows after it
                // start one yuan above the previous tier's money.
                int first_money = (int) info.getPlatform_game_first_low_amount();
                discountStepBeans.add(new DiscountStepBean(first_money + "-" + money, df.format(discounts.get(i).getDiscount()) + "折"));
            } else {
                int money_1 = (int) discounts.get(i).getMoney();
                int money_2 = (int) (discounts.get(i - 1).getMoney() + 1);
                discountStepBeans.add(new DiscountStepBean(money_2 + "-" + money_1, df.format(discounts.get(i).getDiscount()) + "折"));
            }
        }

        // set_discount_step_list adds the header row at index 0 and sets the collapsed height.
        set_discount_step_list(discountStepBeans);
    }

    /**
     * Picks the discount of the first tier, in ascending money order, whose money is at least m;
     * when m is above every tier, or there are no tiers, it returns 10.0. For example, with tiers
     * 100 at 9.5 and 500 at 9.0, m = 300 gives 9.0 and m = 600 gives 10.0.
     */
    private double calcDiscount(double m) {
        double dis = 10.0;
//        从小到大排序
        Collections.sort(discounts, new Comparator<DiscountBean>() {
            @Override
            public int compare(DiscountBean t, DiscountBean t1) {
                return (int) ((t.getMoney() - t1.getMoney()) * 100);
            }
        });


        for (DiscountBean item : discounts) {
            if (m <= item.getMoney()) {
                dis = item.getDiscount();
                break;
            }
        }

        return dis;
    }

    /**
     * 首次充值弹框提醒
     */
    private void firstChargeHint() {
        // Shown from initView when is_first is "1", each time this screen is built.
        FirstChargeDialog dialog = new FirstChargeDialog(this, R.style.MillionDialogStyle);
        dialog.show();
    }

    /**
     * 首充折扣说明提示
     */
    private void firstDiscountHint() {
        // Opens the first-charge discount explanation dialog in the same dialog style.
        FirstDiscountDialog dialog = new FirstDiscountDialog(this, R.style.MillionDialogStyle);
        dialog.show();
    }

    /**
     * Opens the coupon picker with the current amount, game and account. The reply is handled in
     * onActivityResult by result code (1 = coupon chosen, 2 = cleared); request code 100 is not
     * checked there.
     */
    @OnClick(R.id.payment_discount_container)
    public void onCouponClick(View view) {
        Intent intent = new Intent(StartPayActivity.this, ChooseCouponActivity.class);
        intent.putExtra("mianzhi", amount);
        intent.putExtra("game_id", info.getPlatform_game_id());
        intent.putExtra("account", info.getAccount());
        Log.e("StartPay传过去的couponInfos", amount);
        startActivityForResult(intent, 100);
    }

    @OnClick(R.id.payment_now)
    public void onPaymentNowClick(View view) {
        // Taps within one second of the last accepted tap are ignored, so a double tap does not
        // place two orders.
        if ((System.currentTimeMillis() - lastClickTime) > 1000) {
            lastClickTime = System.currentTimeMillis();
        } else {
            return;
        }

        // Without a valid auth token the login screen is opened in place of ordering.
        if (Utils.isAuthToken()) {
            //开始下单
            doPayment();
        } else {
            ActivityUtils.startActivity(StartPayActivity.this, LoginActivity.class);
        }
    }

    /**
     * 支付方式
     */
    private void doPayment() {
        // Checks the amount and the chosen method, builds a GetPaidInfo order, and sends it
        // through the chosen channel. Checks run in order, and the first failure shows a toast and
        // stops.
        if (amount == null || "".equals(amount)) {
            ToastUtil.showToast("请输入充值金额");
            return;
        }

        // The upper limit for a follow-up charge is taken from follow_up_amount, while for a first
        // charge it comes from the highest discount tier.
        int rebate = (int) info.getPlatform_game_follow_up_amount();
        int minRebate = (int) info.getPlatform_game_follow_low_amount();
        info.getPlatform_game_first_up_amount();
        int firstLow = (int) info.getPlatform_game_first_low_amount();
        // 判断是首充还是续充
        if ("1".equals(info.getIs_first())) {
            paymentLabel.setText("首充");
            paymentLabel.setTextColor(Color.WHITE);
            paymentLabel.setBackground(getResources().getDrawable(R.drawable.shape_coupon_label_first));
            // amount is parsed as an int here, so limits are compared in whole yuan. For example,
            // with a first-charge low of 6, entering 5 shows the minimum toast.
            if (Integer.parseInt(amount) < firstLow) {
                ToastUtil.showToast("单笔最低充值金额为" + firstLow + "元");
                return;
            }
            if (Integer.parseInt(amount) > getplatformGameFirstUpAmount()) {
                ToastUtil.showToast("单笔最高充值金额为" + getplatformGameFirstUpAmount() + "元");
                return;
            }
        } else {
            paymentLabel.setText("续充");
            paymentLabel.setTextColor(Color.WHITE);
            paymentLabel.setBackground(getResources().getDrawable(R.drawable.shape_coupon_label_second));
            if (Integer.parseInt(amount) < minRebate) {
                ToastUtil.showToast("单笔最低充值金额为" + minRebate + "元");
                return;
            }
            if (Integer.parseInt(amount) > rebate) {
                ToastUtil.showToast("单笔最高充值金额为" + rebate + "元");
                return;
            }
        }


        // pay_amount is the face amount typed in, while real_pay_amount is the discounted price
        // plus the "元" suffix.
        String payAmount = paymentAmountEdit.getText().toString();
        String realPayAmount = format + "元";
        String account = info.getAccount();
        String game_id = info.getPlatform_game_id() + "";
        if ("".equals(payAmount)) {
            ToastUtil.showToast("请输入充值金额");
            return;
        }
        // Blocks orders whose price, after coupon and discounts, comes to 0.00 or less.
        if (Double.valueOf(format) <= 0) {
            ToastUtil.showToast("实付金额小于0");
            return;
        }
        if (!paymentMethodAdapter.isCheckPaymentMethod()) {
            ToastUtil.showToast("请选择一种支付方式");
            return;
        }

        // 当前登录用户
        UserInfo loginUser = Utils.getLoginUser();

        // 下单请求实体
        GetPaidInfo getPaidInfo = new GetPaidInfo();
        // good_type is fixed at 1 for game top-ups in this flow.
        getPaidInfo.pay_amount = payAmount;
        getPaidInfo.real_pay_amount = realPayAmount;
        getPaidInfo.good_type = 1;
        getPaidInfo.token = loginUser.token;
        getPaidInfo.user_uuid = loginUser.uid;
        getPaidInfo.game_id = game_id;
        getPaidInfo.account = account;
        getPaidInfo.is_fast = info.getIs_fast();
        getPaidInfo.coupon_id = couponId + "";
        // An is_fast value of "2" sends the password, server, role and message; other values leave
        // those fields unset, and doWalletPay then skips them.
        if (info.getIs_fast().equals("2")) {
            getPaidInfo.password = info.getPassword();
            getPaidInfo.server_name = info.getServer_name();
            getPaidInfo.role_name = info.getRole_name();
            getPaidInfo.message = info.getMessage();
        }

        PaymentMethod paymentMethod = paymentMethodAdapter.getCurrentPaymentMethod();
        // pay_type is "1" for Alipay, "2" for WeChat and "3" for both scan-to-pay and wallet. Only
        // the WeChat and Alipay branches log analytics at this point; the wallet branch logs after
        // the request is posted.
        switch (paymentMethod.getType()) {
            case UNION_PAY://扫码支付
                getPaidInfo.pay_type = "3";
                doUnionCodePay(getPaidInfo);
                break;
            case WECHAT_PAY://微信支付
                getPaidInfo.pay_type = "2";
                doWeChatPay(getPaidInfo);
                setPaymentDaDian(getPaidInfo, "微信", 1);
                break;
            case ALI_PAY://支付宝支付
                getPaidInfo.pay_type = "1";
                doAliPay(getPaidInfo);
                setPaymentDaDian(getPaidInfo, "支付宝", 1);
                break;

            // The wallet branch needs the balance loaded; when zongyue is null it starts a new
            // balance request and asks the user to try again rather than waiting.
            case WALLET://我的钱包
                //判断余额是否充足
                if (zongyue == null) {
                    initData();
                    ToastUtil.showToast("获取余额失败！");
                    break;
                }
                // The price is compared with balance + profit. For example, a price of 76.00
                // against a total of 80 takes the confirm path, and against 50 it offers a
                // recharge.
                Double amount_1 = Double.valueOf(format);
                getPaidInfo.pay_type = "3";
                if (zongyue >= amount_1) {
                    //余额大于等于支付金额
                    ConfirmPaymentDialog dialog = new ConfirmPaymentDialog(this, R.style.MillionDialogStyle);
                    dialog.setOverage(zongyue);
                    dialog.setTitle("是否确认支付￥" + amount_1 + "元吗？");
                    dialog.setIcon(1);
                    dialog.setConfirm("确认支付");
                    // The order is posted only when the user confirms in the dialog.
                    dialog.setOkListener(v -> {
                        dialog.dismiss();
                        doWalletPay(getPaidInfo);
                    });
                    dialog.show();
                } else {
                    //余额小于实付支付金额
                    ConfirmPaymentDialog dialog = new ConfirmPaymentDialog(this, R.style.MillionDialogStyle);
                    dialog.setOverage(zongyue);
                    dialog.setTitle("您的余额不足￥" + amount_1);
                    dialog.setIcon(0);
                    dialog.setConfirm("立即充值");
                    // With too little balance the dialog leads to the balance recharge screen, or
                    // to login when logged out.
                    dialog.setOkListener(v -> {
                        dialog.dismiss();
                        startRecharge();
                    });
                    dialog.show();
                }
                break;
        }

    }

    /**
     * 统一支付调用，支付宝支付
     */
    private void doAliPay(GetPaidInfo getPaidInfo) {
        try {
            // The result comes back through onPaymentResult, since this activity is passed as the
            // callback; a failure while setting up the call shows a parameter error toast.
            MCThirdPartyPay.getInstance().aliPay(getActivity(), "https://app.paycenter.example/app.php/v3.Pay/unionPay", getPaidInfo, this);
        } catch (Exception e) {
            ToastUtil.showToast("支付宝支付失败:支付参数异常");
        }
    }

    private void doWeChatPay(GetPaidInfo getPaidInfo) {
        try {
            // The callback is registered before the WeChat call so the result can reach it. Code 0
            // counts as success and opens the payment records; other codes are only logged.
            APICallback.setWxCallback(errorCode -> {
                // Clearing the intent means the following onResume finds no intent, so
                // unionAliPayCallback does not read an old data URI.
                setIntent(null);
                if (errorCode == 0) {
                    ActivityUtils.startActivityWithLogin(StartPayActivity.this, PayRecordActivity.class);
                    finish();
                } else {
                    LogUtils.loger(TAG, "微信支付结果：" + errorCode);
                }
            });
            MCThirdPartyPay.getInstance().wx2wftPay(getActivity(), "https://app.paycenter.example/app.php/v3.Pay/unionPay", getPaidInfo, HttpCom.PLATFORM_WECHAT_APP_ID);
        } catch (Exception e) {
            ToastUtil.showToast("微信支付失败:支付参数异常");
        }
    }

    /**
     * 统一支付调用，二维码
     */
    private void doUnionCodePay(GetPaidInfo getPaidInfo) {
        try {
            // The reply comes to rCodeHandler, which shows a QR code dialog when it receives
            // message 4.
            MCThirdPartyPay.getInstance().unionCodePay(getActivity(), "https://app.paycenter.example/app.php/v3.Pay/unionPay", getPaidInfo, rCodeHandler);
        } catch (Exception e) {
            ToastUtil.showToast("扫码支付失败:支付参数异常");
        }
    }

    /**
     * 钱包支付
     */
    private void doWalletPay(GetPaidInfo getPaidInfo) {
        // Sends a wallet payment as form fields to yuePay; yuehandler receives the reply. Optional
        // fields are added only when non-empty, but "message" is sent in every case, as an empty
        // string when absent.
        Map<String, String> params = new HashMap<>();
        params.put("pay_amount", getPaidInfo.pay_amount);
        params.put("real_pay_amount", getPaidInfo.real_pay_amount);
        params.put("good_type", getPaidInfo.good_type + "");
        params.put("token", getPaidInfo.token);
        params.put("user_uuid", getPaidInfo.user_uuid);
        params.put("game_id", getPaidInfo.game_id);
        params.put("is_fast", getPaidInfo.is_fast);
        params.put("coupon_id", getPaidInfo.coupon_id);
        params.put("pay_type", getPaidInfo.pay_type);
        if (getPaidInfo.account != null && !getPaidInfo.account.isEmpty()) {
            params.put("account", getPaidInfo.account);
        }
        if (getPaidInfo.password != null && !getPaidInfo.password.isEmpty()) {
            params.put("password", getPaidInfo.password);
        }
        if (getPaidInfo.server_name != null && !getPaidInfo.server_name.isEmpty()) {
            params.put("server_name", getPaidInfo.server_name);
        }
        if (getPaidInfo.role_name != null && !getPaidInfo.role_name.isEmpty()) {
            params.put("role_name", getPaidInfo.role_name);
        }
        if (getPaidInfo.message != null && !getPaidInfo.message.isEmpty()) {
            params.put("message", getPaidInfo.message);
        } else {
            params.put("message", "");
        }

        HttpCom.POST(yuehandler, "https://app.paycenter.example/app.php/v3.Pay/yuePay", params, false);

        // Analytics for the wallet are logged right after the request is posted, with no wait for
        // its reply.
        setPaymentDaDian(getPaidInfo, "余额", 1);
    }

    /**
     * Logs a checkout analytics event as a JSON string. is_use_coupon is "0" when coupon_id is "0"
     * and "1" otherwise.
     */
    private void setPaymentDaDian(GetPaidInfo getPaidInfo, String pay_type, int is_submit) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("real_pay_amount", getPaidInfo.real_pay_amount);
            jsonObject.put("pay_amount", getPaidInfo.pay_amount);
            jsonObject.put("pay_type", pay_type);
            jsonObject.put("is_submit", is_submit);
            //平台游戏ID字段
            jsonObject.put("platform_game_id", getPaidInfo.game_id);
            int recharge_mode = info.getRecharge_mode();
            //是否使用优惠券 0=>否, 1=>是,
            if ("0".equals(getPaidInfo.coupon_id)) {
                jsonObject.put("is_use_coupon", "0");
            } else {
                jsonObject.put("is_use_coupon", "1");
            }
            // recharge_mode chooses the event: 0 is automatic recharge, 1 is manual, and 2 uses
            // the sign-in event. Any other mode logs nothing.
            switch (recharge_mode) {
                case 0://自动回充的游戏
                    DaDianUtils.setDaDianData(this, "BRIBELOR_GAME_AUTOPAY_TOPAY", "114", jsonObject.toString());
                    break;
                case 1://手动回充的游戏
                    DaDianUtils.setDaDianData(this, "BRIBELOR_GAME_MANUALPAY_TOPAY", "116", jsonObject.toString());
                    break;
                case 2:
                    DaDianUtils.setDaDianData(this, "BRIBELOR_GAME_SIGNINPAY_TOPAY", "118", jsonObject.toString());
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询可用优惠券数量
     */
    private void loadCouponData() {
        // Asks for the number of coupons usable on the current amount, game and account; the reply
        // goes to handler. Nothing is sent when no user is logged in, and the label then keeps its
        // earlier text.
        limit = 1;
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("p", limit + "");
        params.put("token", loginUser.token);
        params.put("user_uuid", loginUser.uid);
        // amount, game id and account are sent only when non-null, so a missing value leaves that
        // field out of the request.
        if (amount != null) {
            params.put("mianzhi", amount);
        }
        if (info.getPlatform_game_id() != null) {
            params.put("game_id", info.getPlatform_game_id() + "");
        }
        if (info.getAccount() != null) {
            params.put("account", info.getAccount());
        }
        HttpCom.POST(handler, "https://app.paycenter.example/app.php/v3.coupon/myPayCouponCount", params, false);
    }

    /**
     * Handles the coupon-count reply: message 1 carries JSON whose data field is the count, and
     * any other message counts as none available.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    CouponsAvailableCount info = new Gson().fromJson(msg.obj.toString(), CouponsAvailableCount.class);
                    //是否存在可用优惠券
                    boolean isHaveVoucher = info != null && info.getData() > 0;
                    // The coupon row can be tapped only while the count is above zero, and its
                    // text turns orange then; with no count it is grey.
                    paymentDiscountContainer.setEnabled(isHaveVoucher);
                    //根据是否有可用优惠券设置颜色
                    int color = isHaveVoucher ? R.color.main_orange_color : R.color.zi_hui2;
                    paymentDiscountContent.setTextColor(ContextCompat.getColor(StartPayActivity.this, color));
                    // This label never starts with "满", so its watcher zeros couponJian and
                    // recomputes the saved amount.
                    paymentDiscountContent.setText(isHaveVoucher ? "有" + info.getData() + "可用优惠券" : "无可用优惠券");

                    break;
                default:
                    paymentDiscountContainer.setEnabled(false);
                    paymentDiscountContent.setText("无可用优惠券");
                    paymentDiscountContent.setTextColor(ContextCompat.getColor(StartPayActivity.this, R.color.zi_hui2));
                    break;
            }
        }
    };

    /**
     * Shows a payment-method query result: message −1 shows the server's msg field, and message 2
     * shows a network error toast.
     */
    Handler checkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                LogUtils.i("查询支付方式结果：", msg.obj.toString());
            }

            switch (msg.what) {
                case -1:
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(json.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    Log.e("解析查询支付方式", "");
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    /**
     * Handles the wallet payment reply: −1 shows a failure toast, 1 opens the payment records and
     * finishes, and 2 shows a network error.
     */
    Handler yuehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case -1:

                    ToastUtil.showToast("支付失败");
                    break;
                case 1:
                    ActivityUtils.startActivityWithLogin(StartPayActivity.this, PayRecordActivity.class);
                    finish();
                    ToastUtil.showToast("支付成功");

                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    /**
     * Handles the balance reply. Message 1 reads data.balance and data.profit as numbers and sets
     * zongyue to their sum; other messages are ignored.
     */
    Handler handlerMoney = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:    //获取余额成功

                    Log.e("获取余额返回的json", msg.obj.toString());
                    try {
                        JSONObject jsonObjectzy = new JSONObject(msg.obj.toString());
                        String balancezy = jsonObjectzy.optJSONObject("data").optString("balance");
                        String profitzy = jsonObjectzy.optJSONObject("data").optString("profit");
                        balance = Double.valueOf(balancezy);
                        profit = Double.valueOf(profitzy);
                        // A parse failure is caught below, so zongyue keeps its earlier value,
                        // which may still be null.
                        zongyue = balance + profit;

                    } catch (Exception e) {
                        ToastUtil.showToast("获取余额失败！");
                        Log.e("签到解析异常", "获取余额失败！数据解析异常");
                    }
                    break;
                default:

            }
        }
    };

    /**
     * 使用VIP折扣查询余额
     */
    Handler handlerVipDiscount = new Handler() {
        // Parses the same balance and profit fields as handlerMoney and updates the same three
        // fields, with different log text.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:    //获取余额成功

                    Log.e("获取VIP折扣返回的json", msg.obj.toString());
                    try {
                        JSONObject jsonObjectzy = new JSONObject(msg.obj.toString());
                        String balancezy = jsonObjectzy.optJSONObject("data").optString("balance");
                        String profitzy = jsonObjectzy.optJSONObject("data").optString("profit");
                        balance = Double.valueOf(balancezy);
                        profit = Double.valueOf(profitzy);
                        zongyue = balance + profit;
                    } catch (Exception e) {
                        ToastUtil.showToast("获取余额失败！");
                        Log.e("签到解析异常", "获取余额失败！数据解析异常");
                    }
                    break;
                default:

            }
        }
    };

    /**
     * 跳转充值页面，未登录时跳转登录
     */
    private void startRecharge() {
        // Opens the balance recharge screen when logged in, and the login screen otherwise.
        if (Utils.getLoginUser() != null) {
            startActivity(new Intent(StartPayActivity.this, PtbPayActivity.class));
        } else {
            startActivity(new Intent(StartPayActivity.this, LoginActivity.class));
        }
    }

    /**
     * Alipay result callback: "9000" is the success code and opens the payment records before
     * finishing; any other code only shows the message.
     */
    @Override
    public void onPaymentResult(String code, String message) {
        if (code.equals("9000")) {
            ToastUtil.showToast(message);
            ActivityUtils.startActivityWithLogin(StartPayActivity.this, PayRecordActivity.class);
            finish();
        } else {
            ToastUtil.showToast(message);
        }
    }

    /**
     * Handles the scan-to-pay reply: −1 shows the server's msg, 2 shows a network error, and 4
     * shows a dialog with the code URL, order id and amount.
     */
    Handler rCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                LogUtils.i("扫码支付结果：", msg.obj.toString());
            }

            switch (msg.what) {
                case -1:
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(json.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        // A reply without a data object shows nothing. pay_amount is read as a
                        // double, so a missing value becomes "NaN".
                        if (dataObject != null) {
                            String code_url = dataObject.optString("code_url");
                            String order_id = dataObject.optString("order_id");
                            String pay_amount = String.valueOf(dataObject.optDouble("pay_amount"));
                            codePayDialog = new CodePayDialog(StartPayActivity.this, R.style.MillionDialogStyle);
                            codePayDialog.setCodeUrl(code_url);
                            codePayDialog.setOrderNumber(order_id);
                            codePayDialog.setPrice(pay_amount);
                            // The dialog listener is called once payment is confirmed; it opens
                            // the payment records and closes this screen.
                            codePayDialog.setListener((orderId, amount) -> {
                                ActivityUtils.startActivityWithLogin(StartPayActivity.this, PayRecordActivity.class);
                                finish();
                            });
                            codePayDialog.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("解析微信异常", e.toString());
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }

        }
    };

    /**
     * Applies the coupon picker's result by result code and reprices. Setting the coupon label
     * fires its watcher, and setting the paid amount fires the price watcher, so the saved line is
     * refreshed twice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case 1:
                if (data != null) {
                    CouponInfo couponInfo = (CouponInfo) data.getSerializableExtra("coupon_info");
                    Log.e("传过来的", couponInfo.toString());
                    // couponJian is set before the label below is written, so the label watcher,
                    // which keeps the deduction for text starting with "满", uses the new value.
                    couponMan = couponInfo.man;
                    couponJian = couponInfo.jian;
                    couponId = couponInfo.coupon_id;
                    paymentDiscountContent.setText("满" + couponInfo.man + "减" + couponInfo.jian);

                    // For example, an amount of 100 with a 10 yuan coupon, VIP 10 and tier 9 gives
                    // (100 − 10) × 1 × 0.9 = 81.00; a result below zero shows as 0.00.
                    if (couponJian != 0) {
                        //折扣计算
                        Double mo = (Double.valueOf(amount) - couponJian) * (vipDiscount / 10) * (cur_discount / 10);

                        DecimalFormat df = new DecimalFormat("######0.00");
                        format = df.format(mo);

                        if (mo < 0) {
                            //实付即为0
                            long a = 0;
                            format = df.format(a);
                        }
                        paymentAmount.setText(String.format("%s", format));
                        break;
                    } else {
                        // A coupon with a zero deduction is priced like no coupon, and this path
                        // does not clamp negative results.
                        Double mo = (Double.valueOf(amount) * (vipDiscount / 10) * (cur_discount / 10));
                        DecimalFormat df = new DecimalFormat("######0.00");
                        format = df.format(mo);
                        paymentAmount.setText(String.format("%s", format));
                    }
                }
                break;

            // Code 2 clears the coupon. The label "请选择优惠券" does not start with "满", so its watcher
            // also resets couponJian to 0.
            case 2:
                couponId = 0;
                paymentDiscountContent.setText("请选择优惠券");
                Double mo = (Double.valueOf(amount) * (vipDiscount / 10) * (cur_discount / 10));
                DecimalFormat df = new DecimalFormat("######0.00");
                format = df.format(mo);
                paymentAmount.setText(String.format("%s", format));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The payment handler's resume runs first, and then any result URI carried by the current
        // intent is read.
        UnifyPayHandler.getInstance().onResume();
        unionAliPayCallback();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the unified payment handler release its state along with this activity.
        UnifyPayHandler.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets unionAliPayCallback read this URI, since onResume runs after
        // onNewIntent.
        setIntent(intent);
        Log.d(TAG, "onNewIntent: " + intent.toString());
        Uri uri = getIntent().getData();

        if (uri != null) {
            Log.d(TAG, "uri: " + uri.toString());
            if (uri.toString().contains("ok")) {
                Log.d(TAG, "uri contains ok");
            }
        }
    }

    /**
     * Reads a payment result from the current intent's data URI: errCode "0000" is success and
     * opens the payment records, and any other code shows errStr. Exceptions while reading are
     * caught and logged.
     */
    private void unionAliPayCallback() {
        if (getIntent() != null) {
            try {
                Uri uri = getIntent().getData();
                String sUri = uri.toString();
                String errCode = uri.getQueryParameter("errCode");
                String errStr = uri.getQueryParameter("errStr");
                // The intent is cleared before the result is acted on, so a later onResume finds
                // no intent and does not repeat the toast or navigation.
                setIntent(null);

                if ("0000".equals(errCode)) {
                    ActivityUtils.startActivityWithLogin(StartPayActivity.this, PayRecordActivity.class);
                    finish();
                    ToastUtil.showToast("支付成功");
                } else {
                    ToastUtil.showToast(errStr);
                }
                LogUtils.e(TAG, "支付回调uri" + sUri);
                String logStr = "支付结果 ===》 errCode = " + errCode + " ------ errStr = " + errStr
                        + "\n 支付状态 ---> ";
                LogUtils.e(TAG, "支付回调结果：" + logStr);
            } catch (Exception e) {
                e.getStackTrace();
                LogUtils.e(TAG, "支付回调异常");
            }
        } else {
            LogUtils.e(TAG, "支付回调uri内容为空");
        }
    }

    /**
     * 设置优惠立即支付模块文字内容
     *
     * @param money
     */
    private void set_discount_money_content(double money) {
        // For example, 18 is shown as "-￥ 18.00".
        DecimalFormat df = new DecimalFormat("######0.00");
        discount_money_content.setText("-￥ " + df.format(money));
    }

    /**
     * 设置游戏名称旁边的折扣文字内容
     *
     * @param money
     */
    private void set_game_discount_show_text(double money) {
        // Updates the badge next to the game name. With an amount it shows cur_discount; with zero
        // it shows the tier discount, or the lowest–highest range of tier discounts. Without tiers
        // it does nothing.
        if (discounts == null || discounts.size() < 1) {
            return;
        }

        DecimalFormat df = new DecimalFormat("######0.00");
        if (money > 0) {
//            有金额时，显示当前折扣
            game_discount_show_text.setText(df.format(cur_discount));
        } else {
//            无金额时，显示折扣范围
            shou_layout.setVisibility(View.VISIBLE);
            // The range view is styled for a first charge ("首") or a follow-up charge ("续") based
            // on is_first.
            boolean isFirst = info.getIs_first().equals("1");
            shou_layout.setBackground(isFirst ? getResources().getDrawable(R.drawable.game_discount_show_type_bg) : getResources().getDrawable(R.drawable.game_discount_show_xu_type_bg));
            game_discount_show_type.setText(isFirst ? "首" : "续");
            game_discount_show_type.setBackgroundResource(isFirst ? R.mipmap.pay_discount_title_bg : R.mipmap.pay_discount_title_xu_bg);

            // A single tier shows its own discount and needs no sorting.
            if (discounts.size() == 1) {
                double discount = discounts.get(0).getDiscount();
                game_discount_show_text.setText(df.format(discount));
                return;
            }

//        从小到大排序
            Collections.sort(discounts, new Comparator<DiscountBean>() {
                @Override
                public int compare(DiscountBean t, DiscountBean t1) {
                    // Sorting the shared list by discount changes its order, which is why
                    // calcDiscount and getplatformGameFirstUpAmount sort it by money again before
                    // reading it. For example, tiers 9.5 and 9.0 show "9.00-9.50".
                    return (int) ((t.getDiscount() - t1.getDiscount()) * 100);
                }
            });

            double dis_small = discounts.get(0).getDiscount();
            double dis_large = discounts.get(discounts.size() - 1).getDiscount();
            game_discount_show_text.setText(df.format(dis_small) + "-" + df.format(dis_large));
        }
    }

    /**
     * Number of table rows, header included, that the collapsed table shows.
     */
    private int MAX_COUNT = 4;//列表默认的高度展现  几个item
    /**
     * Full measured table height in pixels, taken on the first layout pass; setlist divides it by
     * the row count to get a row height.
     */
    private int max_height = 0;//默认的列表高度

    /**
     * 设置充值折扣明细面板列表内容
     */
    private void set_discount_step_list(List<DiscountStepBean> discountStepBeans) {
        // The header row is inserted at index 0, so the row count used in the height math includes
        // it.
        discountStepBeans.add(0, new DiscountStepBean("充值金额", info.getIs_first().equals("1") ? "首充折扣" : "续充折扣"));

        this.discountStepBeans = discountStepBeans;

        DiscountStepListAdapter adapter = new DiscountStepListAdapter(this, discountStepBeans);
        discount_step_list.setAdapter(adapter);
        // Vertical scrolling is off, so the height set on the list decides how many rows can be
        // seen.
        discount_step_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

//        设置列表默认高度
        setListViewCount();
//        展示更多功能
        discount_step_container_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text starting with "展示" means the table is collapsed, so a tap shows all rows
                // and switches the text to "收起 ▲"; otherwise it collapses to MAX_COUNT rows.
                if (discount_step_container_more.getText().toString().startsWith("展示")) {
                    setlist(discountStepBeans.size());
                    discount_step_container_more.setText("收起 ▲");
                } else {
                    setlist(MAX_COUNT);
                }
            }
        });
    }

    private void setListViewCount() {
        // The height can be measured only after layout, so this waits for the first global layout
        // pass and then removes the listener, so it runs once.
        discount_step_list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (discountStepBeans.size() > MAX_COUNT) {
                    discount_step_container_more.setText("展示更多 ▼");

                    ViewGroup.LayoutParams layoutParams = discount_step_list.getLayoutParams();
                    max_height = discount_step_list.getHeight();
                    // This assumes rows of equal height. For example, 6 rows measuring 600 px give
                    // 100 px a row, so the collapsed height is 400 px. The division is on ints, so
                    // any remainder is lost.
                    layoutParams.height = max_height / discountStepBeans.size() * MAX_COUNT;
                    discount_step_list.setLayoutParams(layoutParams);
                } else {//显示数量没有超过展示的数量时，不显示展示更多
                    discount_step_container_more.setVisibility(View.GONE);
                }
                discount_step_list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 设置列表展示数量
     */
    private void setlist(int n) {
        // Any count below the total resets the button to "展示更多 ▼"; expanding to the full count
        // leaves the "收起 ▲" set by the caller.
        if (discountStepBeans.size() > n) {
            discount_step_container_more.setText("展示更多 ▼");
        }
        ViewGroup.LayoutParams layoutParams = discount_step_list.getLayoutParams();
        // Uses the same per-row height as the collapsed case. For example, 600 / 6 × 6 restores
        // the full 600 px.
        layoutParams.height = max_height / discountStepBeans.size() * n;

        discount_step_list.setLayoutParams(layoutParams);
    }

}
