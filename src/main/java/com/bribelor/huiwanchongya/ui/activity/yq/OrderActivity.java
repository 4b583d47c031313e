/*
 * Shows a checkout screen for an order passed in by intent extras and takes payment through one of
 * four check-box choices. onCreate binds the views, makes the four check boxes mutually exclusive
 * and fills the order summary. It also posts a query whose reply hides the QR-code row, and
 * initialises UnifyPayHandler. The pay button runs toPay, which builds a CommodityOrderBean and
 * hands it to the Alipay, WeChat, QR-code or direct-post path. Each path reports back through its
 * own callback or Handler and, on success, opens TransactionSuccessActivity and finishes; results
 * that return as a data URI arrive through onNewIntent and are read in onResume.
 */
package com.bribelor.huiwanchongya.ui.activity.yq;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.CommodityOrderBean;
import com.bribelor.huiwanchongya.bean.PropOrderBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.callback.CodePayListener;
import com.bribelor.huiwanchongya.callback.WXCallback;
import com.bribelor.huiwanchongya.dialog.CodePayDialog;
import com.bribelor.huiwanchongya.dialog.ConfirmDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.pay.MCThirdPartyPay;
import com.bribelor.huiwanchongya.pay.OnPaymentResultCallback;
import com.bribelor.huiwanchongya.pay.UnifyPayHandler;
import com.bribelor.huiwanchongya.ui.activity.base.ActivityCollector;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.ui.activity.my.NativePaySuccessActivity;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.RadiusImageView;
import com.bribelor.huiwanchongya.wxapi.APICallback;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderActivity extends BaseActivity implements OnPaymentResultCallback {
    private String TAG = "OrderActivity";
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_game_img)
    RadiusImageView ivGameImg;
    @BindView(R.id.tv_business_name)
    TextView tvBusinessName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_buy_count)
    TextView tvBuyCount;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tu1)
    ImageView tu1;
    @BindView(R.id.zfb)
    CheckBox zfb;
    @BindView(R.id.tu2)
    ImageView tu2;
    @BindView(R.id.wx)
    CheckBox wx;
    @BindView(R.id.tu3)
    ImageView tu3;
    @BindView(R.id.yue)
    CheckBox yue;
    @BindView(R.id.unionCode)
    CheckBox unionCode;
    @BindView(R.id.prompt_layout)
    LinearLayout promptLayout;
    /**
     * Formats amounts with at least one integer digit and exactly two decimals, so 12.5 × 3 = 37.5
     * prints as 37.50; set in initData and reused by toPay for both the displayed total and the
     * amount sent to the server.
     */
    private DecimalFormat df;
    private String businessId;
    /**
     * Purchase quantity from the num extra, 0 when the extra is absent; multiplied by the discount
     * price both for display and for payment.
     */
    private int num;
    /**
     * Replaced with a new dialog each time a QR-code reply reaches rCodeHandler, so it holds only
     * the most recent one.
     */
    private CodePayDialog codePayDialog;
    /**
     * Divider and row of the QR-code option; checkHandler hides both when the payment-method query
     * succeeds.
     */
    @BindView(R.id.cordLine)
    View cordLine;
    @BindView(R.id.cordRl)
    RelativeLayout cordRl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Views must be bound before initView and initData touch them; binding also routes the
        // back and pay buttons to onViewClicked.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Sets up the title bar and makes the four payment check boxes act as one radio group:
     * checking any box clears the other three. Unchecking a box selects nothing else, so the user
     * can end with none checked, which toPay rejects with a toast.
     */
    private void initView() {
        back.setVisibility(View.VISIBLE);
        title.setText("订单支付");
        title.setVisibility(View.VISIBLE);
        // Default choice; it is set before any listener is attached, so no listener fires here.
        zfb.setChecked(true);
        zfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    wx.setChecked(false);
                    yue.setChecked(false);
                    unionCode.setChecked(false);
                }
            }
        });
        wx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    zfb.setChecked(false);
                    yue.setChecked(false);
                    unionCode.setChecked(false);
                }
            }
        });

        yue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    zfb.setChecked(false);
                    wx.setChecked(false);
                    unionCode.setChecked(false);
                }
            }
        });
        unionCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    zfb.setChecked(false);
                    wx.setChecked(false);
                    yue.setChecked(false);
                }
            }
        });
    }

    /**
     * Order details from the order_data extra; null if the extra is absent, in which case the
     * summary views keep their layout defaults.
     */
    private PropOrderBean orderData;

    private void initData() {
        df = new DecimalFormat("######0.00");
        // Extras are read inside a try so a bad serializable extra leaves the fields at their
        // defaults instead of ending the activity; num falls back to 0.
        try {
            if (getIntent() != null) {
                Intent mIntent = getIntent();
                businessId = mIntent.getStringExtra("business_id");
                num = mIntent.getIntExtra("num", 0);
                orderData = (PropOrderBean) getIntent().getSerializableExtra("order_data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (orderData != null) {
            // Type 1 shows the prompt layout, type 2 hides it, and any other value keeps the
            // layout's own visibility.
            int business_parent_type = orderData.getBusiness_parent_type();
            if (business_parent_type == 1) {
                promptLayout.setVisibility(View.VISIBLE);
            } else if (business_parent_type == 2) {
                promptLayout.setVisibility(View.GONE);
            }
            String image_url = orderData.getImage_url();
            String game_icon = orderData.getBusiness_game_icon();
            // The image address is the base prefix joined directly to the icon path, with no
            // separator added.
            Utils.fillImageGlide(ivGameImg, image_url + game_icon);
            tvBusinessName.setText(orderData.getBusiness_name());
            double business_discount_price = Double.parseDouble(orderData.getBusiness_discount_price());
            // The shown total is unit price times quantity, for example 9.99 × 2 → 19.98.
            tvPrice.setText(df.format(business_discount_price * num));
            tvBuyCount.setText("x" + num);
            tvGameName.setText(orderData.getGame_name());
        }
        // The payment-method query goes out only when a user is logged in; otherwise the QR-code
        // row keeps its layout visibility.
        UserInfo loginUser = Utils.getLoginUser();
        if(loginUser!=null) {
            Map<String, String> params = new HashMap<>();
            params.put("token", loginUser.token);
            params.put("user_uuid", loginUser.uid);
            HttpCom.POST(checkHandler,  "https://app.example/app.php/v3.user/isUnion", params, false);
        }


        // Registers this activity with the shared pay handler; the onResume and onDestroy forwards
        // below complete that lifecycle.
        UnifyPayHandler.getInstance().init(this);
    }

    /**
     * Validates the chosen method and the amount, fills a CommodityOrderBean from the logged-in
     * user, the intent extras and orderData, then dispatches by the checked box. A user who is not
     * logged in is sent to LoginActivity and nothing is paid.
     */
    private void toPay() {
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {
            if (!zfb.isChecked() && !wx.isChecked() && !yue.isChecked()&&!unionCode.isChecked()) {
                ToastUtil.showToast("请选择一种支付方式");
                return;
            }
            CommodityOrderBean orderBean = new CommodityOrderBean();
            orderBean.token = loginUser.token;
            orderBean.user_uuid = loginUser.uid;
            orderBean.business_id = businessId;
            orderBean.other = orderData.getBusiness_need();
            // A quantity of 0 passes this check but then gives a price of 0, which the price check
            // below rejects.
            if (num < 0) {
                ToastUtil.showToast("购买数量不能小于1");
                return;
            }
            orderBean.num = num + "";
            double business_discount_price = Double.parseDouble(orderData.getBusiness_discount_price());
            double price = business_discount_price * num;
            // Also rejects a discount price of 0 or less, whatever the quantity.
            if (price <= 0) {
                ToastUtil.showToast("支付金额必须大于0");
                return;
            }
            // The amount sent is the same two-decimal string shown in tvPrice, for example 37.50.
            orderBean.real_pay_amount = df.format(price);
            if (zfb.isChecked()) {
                // The server receives pay_type 1 to 4 for the Alipay, WeChat, confirm-dialog and
                // QR-code paths in that order.
                orderBean.pay_type = "1";
                ZFB(orderBean);
            } else if (wx.isChecked()) {
                orderBean.pay_type = "2";
                WX(orderBean);
            } else if (yue.isChecked()) {
                orderBean.pay_type = "3";
                // This path charges without an external app, so it asks for confirmation first;
                // YUE runs only when OK is pressed, using the orderBean built in this call.
                final ConfirmDialog millionDialog = new ConfirmDialog(this, R.style.MillionDialogStyle);
                millionDialog.setContext("您确认支付" + df.format(price) + "元吗？");
                millionDialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        millionDialog.dismiss();
                        YUE(orderBean);
                    }
                });
                millionDialog.show();
            } else if (unionCode.isChecked()) {
                orderBean.pay_type = "4";
                //银联二维码
                unionCode(orderBean);
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @OnClick({R.id.back, R.id.btn_pay})
    public void onViewClicked(View view) {
        // Both ids are wired here by OrderActivity_ViewBinding, whose listener ignores a rapid
        // repeat tap.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_pay:
                toPay();
                break;
        }
    }

    /**
     * Registers a WeChat result callback in APICallback before starting the payment, so the result
     * reaches this activity when control returns from WeChat. Any exception while building the
     * request is shown as a toast instead of propagating.
     */
    private void WX(CommodityOrderBean orderBean) {
        try {
            APICallback.setWxCallback(new WXCallback() {
                @Override
                public void onCallback(int baseResp) {
                    // baseResp is the WeChat error code, 0 means the payment succeeded
                    OrderActivity.this.setIntent(null);
                    if (baseResp == 0) {
                        startActivity(new Intent(OrderActivity.this, TransactionSuccessActivity.class));
                        finish();
                    } else {
                        // Non-zero codes are only logged; the user stays on this screen and can
                        // choose again.
                        LogUtils.loger(TAG, "微信支付结果：" + baseResp);
                    }
                }
            });
            MCThirdPartyPay.getInstance().wxPayOrder(getActivity(),  "https://app.example/app.php/v3.user/BusinessPay", orderBean, HttpCom.PLATFORM_WECHAT_APP_ID);
        } catch (Exception e) {
            ToastUtil.showToast("微信支付失败:支付参数异常");
        }
    }

    private void ZFB(CommodityOrderBean orderBean) {
        try {
            // Passes this activity as the OnPaymentResultCallback, so the outcome arrives in
            // onPaymentResult.
            MCThirdPartyPay.getInstance().aliPayOrder(getActivity(),  "https://app.example/app.php/v3.user/BusinessPay", orderBean, this);
        } catch (Exception e) {
            ToastUtil.showToast("支付宝支付失败:支付参数异常");
        }
    }

    //银联二维码
    private void unionCode(CommodityOrderBean orderBean) {
        try {
            // The server reply comes back on rCodeHandler, which shows the QR-code dialog when its
            // what is 4.
            MCThirdPartyPay.getInstance().unionCoderPayOrder(getActivity(),  "https://app.example/app.php/v3.user/BusinessPay", orderBean, rCodeHandler);
        } catch (Exception e) {
            ToastUtil.showToast("支付宝支付失败:支付参数异常");
        }
    }

    /**
     * Posts the order straight to the server. Each bean field goes in only when it is non-null and
     * non-empty, then every entry of orderBean.other is copied on top. An entry of other with the
     * same key as a base field, such as num, therefore replaces it. The reply arrives on handler.
     */
    private void YUE(CommodityOrderBean orderBean) {
        Map<String, String> params = new HashMap<>();
        if (null != orderBean.user_uuid && !orderBean.user_uuid.isEmpty()) {
            params.put("user_uuid", orderBean.user_uuid);
        }

        if (null != orderBean.token && !orderBean.token.isEmpty()) {
            params.put("token", orderBean.token);
        }

        if (null != orderBean.pay_type && !orderBean.pay_type.isEmpty()) {
            params.put("pay_type", orderBean.pay_type);
        }
        if (null != orderBean.real_pay_amount && !orderBean.real_pay_amount.isEmpty()) {
            params.put("real_pay_amount", orderBean.real_pay_amount);
        }
        if (null != orderBean.num && !orderBean.num.isEmpty()) {
            params.put("num", orderBean.num);
        }
        if (null != orderBean.business_id && !orderBean.business_id.isEmpty()) {
            params.put("business_id", orderBean.business_id);
        }

        // orderBean.other is the map from orderData.getBusiness_need() set in toPay.
        Map<String, String> vipMap = orderBean.other;
        Set<String> vipMapKeySet = vipMap.keySet();
        for (String key : vipMapKeySet) {
            params.put(key, vipMap.get(key));
        }
        HttpCom.POST(handler,  "https://app.example/app.php/v3.user/BusinessPay", params, false);
    }

    /**
     * Handles the reply to YUE: what 1 is success, and every other value only shows the server's
     * msg field as a toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.i(TAG, "订单数据: " + msg.obj.toString());
                    try {
                        // Runs before the body is parsed, so the other activities close even when
                        // the body is not valid JSON.
                        ActivityCollector.finishAllExceptMain();
                        JSONObject data = new JSONObject(msg.obj.toString());
                        // optString gives an empty string when msg is absent, so the toast is
                        // blank rather than an exception being thrown.
                        ToastUtil.showToast(data.optString("msg"));
                        startActivity(new Intent(OrderActivity.this, TransactionSuccessActivity.class));
                        finish();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    Log.i(TAG, "订单数据: 2");
                    try {
                        JSONObject data = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(data.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case -1:
                    Log.i(TAG, "订单数据: -1");
                    try {
                        JSONObject data = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(data.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    Log.i(TAG, "订单数据: other");
                    try {
                        JSONObject data = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(data.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public void onPaymentResult(String resultCode, String resultMsg) {
        // Receives the result of the Alipay path started in ZFB; only the code 9000 opens
        // TransactionSuccessActivity and finishes, and the message is toasted in both branches.
        if (resultCode.equals("9000")) {
            ToastUtil.showToast(resultMsg);
            startActivity(new Intent(this, TransactionSuccessActivity.class));
            finish();
        } else {
            ToastUtil.showToast(resultMsg);
        }
    }

    @Override
    protected void onResume() {
        // Runs on first start and on every return, including after an external payment app hands
        // back a data URI through onNewIntent.
        super.onResume();
        UnifyPayHandler.getInstance().onResume();
        unionAliPayCallback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UnifyPayHandler.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first: getIntent here and in the onResume that follows would
        // otherwise still return the earlier intent, and the returned URI would never be read.
        setIntent(intent);
        Log.d(TAG, "onNewIntent: " + intent.toString());
        Uri uri =getIntent().getData();
        if(uri!=null){
            Log.d(TAG, "uri: " + uri.toString());
            // The ok check only logs; the payment result itself is handled in unionAliPayCallback.
            if(uri.toString().contains("ok")){
                Log.d(TAG, "uri contains ok");
            }
        }
    }

    /**
     * Handles the reply to unionCode: what 4 carries a data object for a CodePayDialog, what -1
     * toasts the server msg, and what 2 toasts a network error. Any other value is only logged,
     * and only when obj is present.
     */
    Handler rCodeHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                LogUtils.i("扫码支付结果：", msg.obj.toString());
            }
            switch (msg.what) {
                case 4:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            String codeUrl = data.optString("code_url");
                            String orderId = data.optString("order_id");
                            // optInt truncates a decimal amount, so a pay_amount of 12.5 displays
                            // as 12, and an absent field displays as 0.
                            String pay_amount = String.valueOf(data.optInt("pay_amount"));
                            codePayDialog = new CodePayDialog(OrderActivity.this, R.style.MillionDialogStyle);
                            codePayDialog.setCodeUrl(codeUrl);
                            codePayDialog.setOrderNumber(orderId);
                            codePayDialog.setPrice(pay_amount);
                            codePayDialog.setListener(new CodePayListener() {
                                @Override
                                public void codePayResult(String orderId, float total_fee) {
                                    Intent intent = new Intent(OrderActivity.this, NativePaySuccessActivity.class);
                                    intent.putExtra("total_fee", total_fee);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            codePayDialog.show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("解析微信异常", e.toString());
                    }
                    break;
                case -1:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // getString throws when msg is absent; the catch then only prints the
                        // stack trace, so no toast appears.
                        ToastUtil.showToast(jsonObject.getString("msg"));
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

    //查询支付方式
    Handler checkHandler = new Handler() {
        // Handles the reply to the query posted in initData: what 1 with a data object hides the
        // QR-code row, while -1 and 2 only show toasts.
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                LogUtils.i("查询支付方式结果：", msg.obj.toString());
            }
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject data = jsonObject.optJSONObject("data");
                        if(data!=null){
                            data.optInt("is_union");
                            // the union code option stays hidden whatever is_union says
                            cordLine.setVisibility(View.GONE);
                            cordRl.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("解析查询支付方式", e.toString());
                    }
                    break;
                case -1:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(jsonObject.getString("msg"));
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
     * 银联
     */
    private void unionAliPayCallback() {
        // Reads the payment result from the current intent's data URI: errCode 0000 opens
        // TransactionSuccessActivity and finishes, and any other code toasts errStr.
        try {
            if (getIntent() != null) {
                Uri data = getIntent().getData();
                // An intent with no data URI, such as one carrying only extras, throws here and
                // ends in the catch block, which only logs.
                String rawValue = data.toString();
                String errCode = data.getQueryParameter("errCode");
                String errStr = data.getQueryParameter("errStr");
                // Clearing the intent before branching means a later onResume does not handle the
                // same URI again.
                setIntent(null);
                if("0000".equals(errCode)) {
                    startActivity(new Intent(this, TransactionSuccessActivity.class));
                    finish();
                    ToastUtil.showToast("支付成功");
                } else {
                    ToastUtil.showToast(errStr);
                }
                LogUtils.e(TAG, "支付回调uri" + rawValue);

                String content = "支付结果 ===》 errCode = " + errCode + " ------ errStr = " + errStr + "\n 支付状态 ---> ";
                LogUtils.e(TAG, "支付回调结果：" + content);
            } else LogUtils.e(TAG, "支付回调uri内容为空");
        } catch (Exception e) {
            e.getStackTrace();
            LogUtils.e(TAG, "支付回调异常");
        }
    }

}
