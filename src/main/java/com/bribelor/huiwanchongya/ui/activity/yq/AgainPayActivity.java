/*
 * Shows an existing trade order for payment again and lets the user pay it by aliPay, WeChat, the
 * yue box or a payment code. The order arrives as a serializable intent extra and is drawn into
 * the summary views, and a pay-method lookup is posted for the logged-in user. Tapping pay checks
 * login, method and amount, then either hands the order to MCThirdPartyPay or posts a yue payment.
 * Results come back through three Handlers, onPaymentResult, a WeChat callback, or a URI in a
 * later intent that is read on resume. Success paths open TransactionSuccessActivity
 * (NativePaySuccessActivity for the code dialog) and finish this screen.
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
import com.bribelor.huiwanchongya.bean.BussinessRecordBean;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnPaymentResultCallback so that aliPay can pass this activity to MCThirdPartyPay and
 * receive the outcome in onPaymentResult.
 */
public class AgainPayActivity extends BaseActivity implements OnPaymentResultCallback {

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

    @BindView(R.id.unionCode)
    CheckBox unionCode;
    @BindView(R.id.tu3)
    ImageView tu3;
    @BindView(R.id.yue)
    CheckBox yue;
    @BindView(R.id.prompt_layout)
    LinearLayout promptLayout;

    /**
     * Created in initData. It formats amounts with at least one integer digit and exactly two
     * decimals, and is used for both the price label and the yue confirmation text.
     */
    private DecimalFormat df;
    /**
     * Replaced on each what 4 message in rCodeHandler, so only the latest dialog is kept here.
     */
    private CodePayDialog codePayDialog;
    /**
     * Null when the launch intent had no usable "order_info" extra; initData then leaves the
     * summary views as they are, and toPay returns without paying.
     */
    private BussinessRecordBean orderInfo;

    private String TAG = "AgainPayActivity";
    @BindView(R.id.cordLine)
    View cordLine;
    @BindView(R.id.cordRl)
    RelativeLayout cordRl;


    //二维码
    Handler rCodeHandler = new Handler() {
        // Receives the reply to the payment-code request started in unionCode. What -1 toasts the
        // server's msg, 2 shows a network error toast, and 4 builds the QR dialog; other codes are
        // ignored.
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                LogUtils.i("扫码支付结果：", msg.obj.toString());
            }
            switch (msg.what) {
                case -1:
                    try {
                        JSONObject j1 = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(j1.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
                case 4:
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        JSONObject jsonObject1 = json.optJSONObject("data");
                        if (jsonObject1 != null) {
                            String code_url = jsonObject1.optString("code_url");
                            String order_id = jsonObject1.optString("order_id");
                            // pay_amount is read as an int and turned into text for the dialog's
                            // price label.
                            String pay_amount = String.valueOf(jsonObject1.optInt("pay_amount"));
                            codePayDialog = new CodePayDialog(AgainPayActivity.this, R.style.MillionDialogStyle);
                            codePayDialog.setCodeUrl(code_url);
                            codePayDialog.setOrderNumber(order_id);
                            codePayDialog.setPrice(pay_amount);
                            // When the dialog reports a payment, the paid amount is forwarded as
                            // the float extra total_fee, and this screen closes so that Back does
                            // not return to the unpaid order.
                            codePayDialog.setListener(new CodePayListener() {
                                @Override
                                public void codePayResult(String orderNumber, float totalFee) {
                                    startActivity(new Intent(AgainPayActivity.this, NativePaySuccessActivity.class)
                                            .putExtra("total_fee", totalFee));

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
                default:
                    break;
            }
        }
    };


    /**
     * Receives the reply from balancePay. Only what 1 is handled as success; every other code,
     * including unknown ones, just toasts the server's msg field.
     */
    private Handler handlerdPay = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://提交接口支付
                    Log.i(TAG, "订单数据: " + msg.obj.toString());
                    try {
                        // Other activities except the main one are closed first; then the success
                        // screen is started and this one is finished.
                        ActivityCollector.finishAllExceptMain();
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String message = jsonObject.optString("msg");
                        ToastUtil.showToast(message);
                        startActivity(new Intent(AgainPayActivity.this, TransactionSuccessActivity.class));
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case -1:
                    Log.i(TAG, "订单数据: " + -1);
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String msgA = jsonObject.optString("msg");
                        ToastUtil.showToast(msgA);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    Log.i(TAG, "订单数据: " + 2);
                    try {
                        JSONObject jsonObject2 = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(jsonObject2.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    Log.i(TAG, "订单数据: other");
                    try {
                        JSONObject jsonObject2 = new JSONObject(msg.obj.toString());
                        String stringmsg = jsonObject2 .optString("msg");
                        ToastUtil.showToast(stringmsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Receives the isUnion lookup posted in initData; a what 1 reply that carries a data object
     * leads to the payment-code row and its divider being hidden.
     */
    Handler checkHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.obj != null) {
                LogUtils.i("查询支付方式结果：", msg.obj.toString());
            }
            switch (msg.what) {
                case -1:
                    try {
                        JSONObject j1 = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(j1.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        JSONObject jsonObject1 = json.optJSONObject("data");
                        if (jsonObject1 != null) {
                            int is_union = jsonObject1.optInt("is_union");
                            //聚合收款码入口始终隐藏
                            cordLine.setVisibility(View.GONE);
                            cordRl.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("解析查询支付方式", e.toString());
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        // initView must run before initData, because it reads orderInfo from the intent and
        // initData then draws it.
        initView();

        initData();
    }

    /**
     * Reads the order extra and makes the four pay-method boxes act as a single choice. zfb is
     * checked before its listener is attached, so that first check runs no listener.
     */
    private void initView() {
        back.setVisibility(View.VISIBLE);
        title.setText("订单支付");
        title.setVisibility(View.VISIBLE);

        // Any failure while reading the extra, such as a failed cast, is only printed and leaves
        // orderInfo null.
        try {
            if (null != getIntent()) {
                orderInfo = (BussinessRecordBean) getIntent().getSerializableExtra("order_info");

                if (null != orderInfo) {
                    Log.e("StartPayActivity接收到的：", orderInfo.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        zfb.setChecked(true);
        // Each listener reacts only to becoming checked, and then unchecks the other three. Those
        // unchecks fire their own listeners with false, which do nothing, so the calls do not
        // chain and at most one box stays checked. Unchecking the current box leaves none
        // selected, which toPay rejects.
        zfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    wx.setChecked(false);
                    yue.setChecked(false);
                    unionCode.setChecked(false);
                }
            }
        });

        wx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    zfb.setChecked(false);
                    yue.setChecked(false);
                    unionCode.setChecked(false);
                }
            }
        });
        yue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    zfb.setChecked(false);
                    wx.setChecked(false);
                    unionCode.setChecked(false);
                }
            }
        });
        unionCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    zfb.setChecked(false);
                    wx.setChecked(false);
                    yue.setChecked(false);
                }
            }
        });


    }

    /**
     * Fills the summary, starts the pay-method lookup and initialises the payment handler; it
     * needs initView to have set orderInfo first.
     */
    private void initData() {
        df = new DecimalFormat("######0.00");

        if (orderInfo != null) {
           promptLayout.setVisibility(View.GONE);

            Utils.fillImageGlide(ivGameImg, orderInfo.business_game_icon);
            tvBusinessName.setText(orderInfo.business_order_name);
            // The label shows unit amount times count: a pay amount of "12.5" with
            // business_order_num 3 gives 37.5, which is formatted as "37.50".
            double price = Double.parseDouble(orderInfo.business_order_pay_amount);
            tvPrice.setText(df.format(price * orderInfo.business_order_num));
            tvBuyCount.setText("x" + orderInfo.business_order_num);
            tvGameName.setText(orderInfo.business_game_name);
        }
        // The lookup is posted only when a user is logged in; otherwise the code row keeps the
        // visibility set by the layout.
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", loginUser.token);
            map.put("user_uuid", loginUser.uid);
            HttpCom.POST(checkHandler, "https://api.example/app.php/v3.user/isUnion", map, false);
        }
        // Initialised once here; onResume and onDestroy forward the lifecycle to the same
        // singleton.
        UnifyPayHandler.getInstance().init(this);//初始化支付处理
    }

    /**
     * Checks run in this order: login, a chosen method, an order, a positive amount. Without a
     * login the user is sent to LoginActivity instead of paying. The first checked box in the
     * order zfb, wx, yue, unionCode decides the path, and each path passes its pay type, "1" to
     * "4".
     */
    private void toPay() {
        //判断是否登录
        if (Utils.getLoginUser() != null) {//登录
            //判断是否选了支付方式
            if (!zfb.isChecked() && !wx.isChecked() && !yue.isChecked() && !unionCode.isChecked()) {
                ToastUtil.showToast("请选择一种支付方式");
                return;
            }
            if (orderInfo == null) {
                return;
            }
            //判断金额是否大于0
            double payPrice = Double.parseDouble(orderInfo.business_order_pay_amount);
            if (payPrice <= 0) {
                ToastUtil.showToast("支付金额必须大于0");
                return;
            }

            if (zfb.isChecked()) {//支付宝

                aliPay(orderInfo, "1");

            } else if (wx.isChecked()) {//微信

                wxPay(orderInfo, "2");

            } else if (yue.isChecked()) {//余额

                // A yue payment needs one more confirmation that shows the total. The request is
                // sent only from the dialog's OK button, after the dialog is dismissed.
                ConfirmDialog millionDialog = new ConfirmDialog(this, R.style.MillionDialogStyle);
                millionDialog.setContext("您确认支付" + df.format(payPrice * orderInfo.business_order_num) + "元吗？");
                millionDialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        millionDialog.dismiss();
                        balancePay(orderInfo, "3");
                    }
                });
                millionDialog.show();
            } else if (unionCode.isChecked()) {//聚合收款码
                unionCode(orderInfo, "4");

            }


        } else {//未登录
            startActivity( new Intent(this, LoginActivity.class) );
        }
    }

    /**
     * Bound by AgainPayActivity_ViewBinding to the back and btn_pay views.
     */
    @OnClick({R.id.back, R.id.btn_pay})
    public void onViewClicked(View view) {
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
     * 微信支付，
     */
    private void wxPay(BussinessRecordBean recordBean, String payType) {
        // The WeChat callback is registered before the order is sent, so the result of this
        // payment reaches this screen. errCode 0 is the only success; other codes are only logged.
        try {
            APICallback.setWxCallback(new WXCallback() {
                @Override
                public void onCallback(int errCode) {
                    // Clearing the intent makes getIntent() return null, so a later onResume's
                    // unionAliPayCallback takes its null-intent branch instead of reading the old
                    // launch intent.
                    setIntent(null);
                    if (errCode == 0) {

                        startActivity(new Intent(AgainPayActivity.this, TransactionSuccessActivity.class));
                        finish();
                    } else {
                        LogUtils.loger(TAG, "微信支付结果：" + errCode);
                    }
                }
            });

            MCThirdPartyPay.getInstance().wxPayOrderAgain(getActivity()
                    , "https://api.example/app.php/v3.user/businessOrderPay"
                    , recordBean, HttpCom.PLATFORM_WECHAT_APP_ID, payType);
        } catch (Exception e) {
            // Any exception while starting the request only produces a toast, and no state here
            // changes.
            ToastUtil.showToast("微信支付失败:" + "支付参数异常");
        }
    }

    /**
     * 支付宝支付
     */
    private void aliPay(BussinessRecordBean recordBean, String payType) {
        try {
            // Passes this activity as the OnPaymentResultCallback, so the outcome arrives in
            // onPaymentResult.
            MCThirdPartyPay.getInstance().aliPayOrderAgain(getActivity()
                    , "https://api.example/app.php/v3.user/businessOrderPay"
                    , recordBean, this, payType);
        } catch (Exception e) {
            ToastUtil.showToast("支付宝支付失败:" + "支付参数异常");
        }
    }

    /**
     * 余额支付，
     */
    private void balancePay(BussinessRecordBean recordBean, String payType) {
        // Login is checked again at send time; without a user no request is posted and
        // LoginActivity opens.
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", loginUser.token);
            map.put("user_uuid", loginUser.uid);
            // The order is identified by business_order_number and the method by pay_type "3"; the
            // reply goes to handlerdPay.
            map.put("order_id", recordBean.business_order_number);
            map.put("pay_type", payType);
            HttpCom.POST(handlerdPay, "https://api.example/app.php/v3.user/businessOrderPay", map, false);
        } else {
            startActivity( new Intent(this, LoginActivity.class) );
        }
    }

    /**
     * 聚合收款码支付
     */
    private void unionCode(BussinessRecordBean recordBean, String payType) {
        try {
            // The reply goes to rCodeHandler, where what 4 opens the code dialog.
            MCThirdPartyPay.getInstance().unionCoderPayOrderAgain(getActivity()
                    , "https://api.example/app.php/v3.user/businessOrderPay"
                    , recordBean, payType, rCodeHandler);
        } catch (Exception e) {
            ToastUtil.showToast("支付宝支付失败:" + "支付参数异常");
        }
    }

    /**
     * Only the result code "9000" is handled as success. Any other code shows resultMsg and keeps
     * this screen open, so the user can pick another method.
     */
    @Override
    public void onPaymentResult(String resultCode, String resultMsg) {
        if (resultCode.equals("9000")) {//success
            ToastUtil.showToast(resultMsg);
            startActivity(new Intent(this, TransactionSuccessActivity.class));
            finish();
        } else {//fail

            ToastUtil.showToast(resultMsg);
        }
    }

    @Override
    protected void onResume() {
        // unionAliPayCallback runs on every resume, including the first one after onCreate, so a
        // result URI delivered through onNewIntent is handled as soon as the screen returns.
        super.onResume();
        UnifyPayHandler.getInstance().onResume();
        unionAliPayCallback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the singleton initialised in initData.
        UnifyPayHandler.getInstance().onDestroy();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Log.d(TAG, "onNewIntent: " + intent.toString());
        Uri uri = getIntent().getData();
        if (uri != null) {
            Log.d(TAG, "uri: " + uri.toString());
            String uriString = uri.toString();
            // This is only logged; the payment outcome is decided in unionAliPayCallback from the
            // errCode parameter.
            if (uriString.contains("ok")) {
                Log.d(TAG, "uri contains ok");
            }
        }
    }


    //处理跳回本页时 intent 数据中携带的支付结果
    private void unionAliPayCallback() {
        // Reads the errCode and errStr query parameters from the intent's data URI. Only errCode
        // "0000" counts as success and opens TransactionSuccessActivity; any other value toasts
        // errStr. If the intent has no data URI, or anything else fails, control ends in the catch
        // and the event is only logged.
        if (getIntent() != null) {
            try {
                Uri data = this.getIntent().getData();

                String uriStr = data.toString();
                String errCode = data.getQueryParameter("errCode");
                String errStr = data.getQueryParameter("errStr");//返回提示
                // Cleared before the result is acted on, so a later resume does not handle the
                // same URI a second time.
                setIntent(null);

                if ("0000".equals(errCode)) {
                    startActivity(new Intent(this, TransactionSuccessActivity.class));
                    finish();
                    ToastUtil.showToast("支付成功");
                } else {
                    ToastUtil.showToast(errStr);
                }

                LogUtils.e(TAG, "支付回调uri" + uriStr);

                String msg = "支付结果 ===》 errCode = " + errCode + " ------ errStr = " + errStr + "\n 支付状态 ---> ";
                LogUtils.e(TAG, "支付回调结果：" + msg);
            } catch (Exception e) {
                e.getStackTrace();

                LogUtils.e(TAG, "支付回调异常");
            }

        } else {
            LogUtils.e(TAG, "支付回调uri内容为空");
        }
    }

}
