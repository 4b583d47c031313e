/*
 * Runs a recharge screen where the user picks a preset amount or types one, chooses one of four
 * payment methods, and taps confirm to start a payment through MCThirdPartyPay. The money field is
 * the shared state: the preset taps and the text watcher write it, and pay() reads it. Results
 * come back by separate paths. Alipay reports through onPaymentResult, and the WeChat app through
 * a static WXCallback. Both QR flows report through Handler messages that open a payment dialog,
 * and a redirect reaches the activity as an intent URI, which is parsed in onResume. On start,
 * initData asks the server which methods to offer, and checkHandler hides the code-pay rows.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.PTBPayInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.callback.CodePayListener;
import com.bribelor.huiwanchongya.callback.WXCallback;
import com.bribelor.huiwanchongya.callback.WxNativePayListener;
import com.bribelor.huiwanchongya.dialog.CodePayDialog;
import com.bribelor.huiwanchongya.dialog.WXNativeDialog;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.pay.MCThirdPartyPay;
import com.bribelor.huiwanchongya.pay.OnPaymentResultCallback;
import com.bribelor.huiwanchongya.pay.UnifyPayHandler;
import com.bribelor.huiwanchongya.ui.activity.base.CommonBaseActivity;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.wxapi.APICallback;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PtbPayActivity extends CommonBaseActivity implements OnPaymentResultCallback {
    /**
     * Log tag used by the WeChat callback, onNewIntent and the redirect-result parser.
     */
    private String TAG = "PtbPayActivity";
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.text_chong6)
    TextView textChong6;
    @BindView(R.id.text_chong30)
    TextView textChong30;
    @BindView(R.id.text_chong198)
    TextView textChong198;
    @BindView(R.id.text_chongzdy)
    TextView textChongzdy;
    @BindView(R.id.shifu)
    TextView shifu;
    @BindView(R.id.jine)
    TextView jine;
    @BindView(R.id.zfb)
    CheckBox zfb;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.tu1)
    ImageView tu1;
    @BindView(R.id.wx)
    CheckBox wx;
    @BindView(R.id.tu2)
    ImageView tu2;
    @BindView(R.id.wx_native)
    CheckBox wxNative;
    @BindView(R.id.tu3)
    ImageView tu3;
    @BindView(R.id.unionCode)
    CheckBox unionCode;
    @BindView(R.id.queren)
    TextView queren;
    /**
     * Amount to charge, shown in the label with two decimals. It is written by initView, the
     * preset taps and the text watcher, and read by pay(); 0 means nothing was entered and blocks
     * payment.
     */
    private double money = 0;
    /**
     * The dialogs are kept in fields so a dialog built inside handleMessage stays referenced after
     * the message has been handled.
     */
    private WXNativeDialog wxNativeDialog;
    private CodePayDialog codePayDialog;
    private DecimalFormat format;
    @BindView(R.id.edit_text_money)
    EditText editTextMoney;
    @BindView(R.id.chaxun)
    TextView chaxun;

    @BindView(R.id.cordRl)
    RelativeLayout cordRl;
    @BindView(R.id.cordLine)
    View cordLine;
    @BindView(R.id.wxCordRl)
    RelativeLayout wxCordRl;
    @BindView(R.id.wxCordLine)
    View wxCordLine;



    /**
     * Receives the outcome of the WeChat QR request started in wxNative(). Message what 1 carries
     * the server JSON, and a QR dialog is built from data.codeUrl, orderNumber and money only when
     * its code is 1; any other code shows nothing. what -1 toasts the server's msg text, and what
     * 2 shows a network-error toast.
     */
    Handler nativeHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            LogUtils.loger("微信扫码支付：",msg.obj.toString());
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject jsonObject=new JSONObject(msg.obj.toString());
                        int code=jsonObject.optInt("code");
                        JSONObject jsonObject1=jsonObject.optJSONObject("data");
                        if (code == 1) {
                            String codeUrl = jsonObject1.optString("codeUrl");
                            String orderNumber = jsonObject1.optString("orderNumber");
                            String moneyText=jsonObject1.optString("money");
                            wxNativeDialog = new WXNativeDialog(PtbPayActivity.this,
                                    R.style.MillionDialogStyle);
                            wxNativeDialog.setCodeUrl(codeUrl);
                            wxNativeDialog.setOrderNumber(orderNumber);
                            wxNativeDialog.setPrice(moneyText);
                            // When the dialog reports payment, the paid price goes to the success
                            // screen as the float extra total_fee, and this screen closes so back
                            // does not return to the filled form.
                            wxNativeDialog.setListener(new WxNativePayListener() {
                                @Override
                                public void wxNativePayResult(String oid, float price) {
                                    PtbPayActivity.this.startActivity(new Intent(PtbPayActivity.this, NativePaySuccessActivity.class).putExtra("total_fee", price));
                                    PtbPayActivity.this.finish();
                                }
                            });
                            wxNativeDialog.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("解析微信异常", e.toString());
                    }
                    break;
                case -1:
                    try {
                        JSONObject jsonObject1 = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(jsonObject1.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    ToastUtil.showToast( "网络异常");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_ptb_pay;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Makes the first preset the default: Alipay is checked, and the first tile is selected and
     * white while the others are grey. The label is drawn once from money (￥0.00 at start) and
     * again after money becomes 200, so the screen opens showing ￥200.00.
     */
    @Override
    public void initView() {
        title.setText("充值支付");
        format = new DecimalFormat("0.00");
        // Listeners are attached before zfb.setChecked below, so the one-method-only rule already
        // applies to that first check.
        initListener();
        jine.setText("￥" + format.format(money));
        zfb.setChecked(true);
        textChong6.setSelected(true);
        textChong6.setTextColor(Color.parseColor("#ffffff"));
        textChong30.setTextColor(Color.parseColor("#999999"));
        textChong198.setTextColor(Color.parseColor("#999999"));
        textChongzdy.setTextColor(Color.parseColor("#999999"));
        // Same amount the first tile's tap assigns in onClick.
        money = 200;
        jine.setText("￥" + format.format(money));

    }

    /**
     * Binds the shared UnifyPayHandler to this activity, paired with its onResume and onDestroy
     * calls below. Only when a user is logged in, it then posts the token and uid to ask which
     * payment methods to show; the reply arrives in checkHandler. With no login the rows stay as
     * the layout defines them.
     */
    @Override
    public void initData() {
        UnifyPayHandler.getInstance().init(this);

        UserInfo loginUser = Utils.getLoginUser();

        if (null != loginUser) {
            Map<String, String> params = new HashMap<>();
            params.put("token", loginUser.token);
            params.put("user_uuid", loginUser.uid);
            HttpCom.POST(checkHandler, "https://app.rechargeapp.example/app.php/v3.user/isUnion", params, false);
        }
    }

    /**
     * 查询支付方式结果
     */
    Handler checkHandler = new Handler() {

        // what 1 is a reply with JSON, what -1 is JSON with a msg to toast, and what 2 is a
        // network failure. A reply without a data object leaves the rows untouched.
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                LogUtils.i("查询支付方式结果：", msg.obj.toString());
            }
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        JSONObject data = obj.optJSONObject("data");
                        if (data != null) {
                            // 不论 is_union 为何值，银联码支付入口都隐藏
                            wxCordLine.setVisibility(View.GONE);
                            wxCordRl.setVisibility(View.GONE);
                            cordLine.setVisibility(View.GONE);
                            cordRl.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("解析查询支付方式",e.toString());
                    }
                    break;
                case -1:
                    try {
                        JSONObject jsonObject1 = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(jsonObject1.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    ToastUtil.showToast( "网络异常");
                    break;
            }
        }
    };

    private void initListener() {
        // Tapping the background closes the soft keyboard when some view has focus. onTouch
        // returns what hideSoftInputFromWindow reports, and false when nothing has focus, so the
        // touch then carries on.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getCurrentFocus() != null) {
                    InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
                    return manager.hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            0);
                }
                return false;
            }
        });

        editTextMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() >= 1) {
                    if (editable.toString().startsWith("0")) {
                        editable.replace(0, 1, "");
                    }
                }
                if (editable.toString().length() >= 1 && !".".equals(editable.toString())) {
                    // Amounts above 50000 are capped: typing 60000 rewrites the box to 50000,
                    // which fires this watcher again. The cursor is then moved to the end so
                    // further typing appends.
                    if (Double.parseDouble(editable.toString()) > 50000) {
                        editTextMoney.setText("50000");
                        editTextMoney.setSelection(editTextMoney.getText().length());
                        money = Double.parseDouble("50000");
                        jine.setText("￥" + format.format(money));
                    } else {
                        if (editable.toString().trim().isEmpty()) {
                            money = 0;
                        } else {
                            money = Double.parseDouble(editable.toString());
                        }
                        jine.setText("￥" + format.format(money));
                    }
                } else {
                    // Reached for an empty box or a lone dot; both count as 0, so clearing the box
                    // resets the label to ￥0.00.
                    if (editable.toString().trim().isEmpty() || ".".equals(editable.toString())) {
                        money = 0;
                    } else {
                        money = Double.parseDouble(editable.toString());
                    }
                    jine.setText("￥" + format.format(money));
                }
            }
        });

        // The four checkboxes act as one radio group, so checking any one unchecks the other
        // three. Those unchecks fire the other listeners with false, which do nothing, so no loop
        // forms. Tapping the checked box unchecks it and leaves none chosen, which pay() rejects
        // with a toast.
        zfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    wx.setChecked(false);
                    wxNative.setChecked(false);
                    unionCode.setChecked(false);
                }
            }
        });
        wx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    zfb.setChecked(false);
                    wxNative.setChecked(false);
                    unionCode.setChecked(false);
                }
            }
        });

        wxNative.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    zfb.setChecked(false);
                    wx.setChecked(false);
                    wxNative.setChecked(false);
                }
            }
        });
    }

    /**
     * When a redirect brings the activity back, this runs after onNewIntent, so
     * unionAliPayCallback reads the URI that onNewIntent stored.
     */
    @Override
    public void onResume() {
        super.onResume();
        UnifyPayHandler.getInstance().onResume();
        unionAliPayCallback();//查询银联支付回调结果
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UnifyPayHandler.getInstance().onDestroy();
    }

    /**
     * Time of the last accepted confirm tap, in milliseconds, for the one-second guard.
     */
    private long lastClickTime = 0;//上次触发的时间
    @OnClick({R.id.back, R.id.text_chong6, R.id.text_chong30, R.id.text_chong198, R.id.text_chongzdy, R.id.queren})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // The box is cleared first because setText("") fires the watcher, which sets money to
            // 0; only afterwards is the preset amount assigned. Swapping those two steps would
            // leave money at 0. isSelected then redraws the label from the new money.
            case R.id.text_chong6:
                hideInput();
                editTextMoney.setText("");
                money = 200;
                isSelected(textChong6);
                textChong6.setTextColor(Color.parseColor("#ffffff"));
                textChong30.setTextColor(Color.parseColor("#999999"));
                textChong198.setTextColor(Color.parseColor("#999999"));
                textChongzdy.setTextColor(Color.parseColor("#999999"));
                break;
            // Same order as the first tile, with 500; the third tile below uses 1000.
            case R.id.text_chong30:
                hideInput();
                editTextMoney.setText("");
                money = 500;
                isSelected(textChong30);
                textChong6.setTextColor(Color.parseColor("#999999"));
                textChong30.setTextColor(Color.parseColor("#ffffff"));
                textChong198.setTextColor(Color.parseColor("#999999"));
                textChongzdy.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.text_chong198:
                hideInput();
                editTextMoney.setText("");
                money = 1000;
                isSelected(textChong198);
                textChong6.setTextColor(Color.parseColor("#999999"));
                textChong30.setTextColor(Color.parseColor("#999999"));
                textChong198.setTextColor(Color.parseColor("#ffffff"));
                textChongzdy.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.text_chongzdy:
                // Clearing the box runs the watcher, so money becomes 0 and the label shows ￥0.00
                // until the user types. The box is then revealed and focused with the keyboard
                // open.
                editTextMoney.setText("");
                editTextMoney.setVisibility(View.VISIBLE);
                showInput();
                isSelected(textChongzdy);
                textChong6.setTextColor(Color.parseColor("#999999"));
                textChong30.setTextColor(Color.parseColor("#999999"));
                textChong198.setTextColor(Color.parseColor("#999999"));
                textChongzdy.setTextColor(Color.parseColor("#ffffff"));
                break;

            case R.id.queren:
                // A tap within 1000 ms of the last accepted one is ignored. For example, taps at
                // t=0 and t=800 start one payment, and a third tap at t=1200 starts another.
                if (System.currentTimeMillis() - lastClickTime > 1000) {//限制1秒内不能支付两次
                    lastClickTime = System.currentTimeMillis();
                    pay();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks in order: a non-zero amount, a chosen method, then a logged-in user; with no user it
     * returns silently. The method decides the type sent to the server (1 Alipay, 2 WeChat app, 4
     * WeChat QR, 5 unionCode) and which call runs. money is sent as Java double text, so 200 goes
     * as "200.0" and 12.5 as "12.5".
     */
    private void pay() {
        if (money == 0) {
            ToastUtil.showToast("请输入充值金额");
        } else {
            if (!zfb.isChecked() && !wx.isChecked() && !wxNative.isChecked() && !unionCode.isChecked()) {
                ToastUtil.showToast("请选择一种支付方式");
            } else {
                UserInfo userInfo = Utils.getLoginUser();
                if (userInfo != null) {
                    PTBPayInfo info = new PTBPayInfo();
                    info.money = "" + money;
                    info.uid = userInfo.uid;
                    info.token = userInfo.token;
                    if (money <= 0) {
                        ToastUtil.showToast("实付金额小于0");
                        return;
                    }
                    if (zfb.isChecked()) {
                        info.type = "1";
                        ZFB(info);
                    } else if (wx.isChecked()) {
                        info.type="2";
                        WX(info);
                    } else if (wxNative.isChecked()) {
                        info.type="4";
                        wxNative(info);
                    } else if (unionCode.isChecked()) {
                        info.type="5";
                        unionCode(info);
                    }
                }
            }
        }
    }

    /**
     * Clears all four tiles, then selects the tapped one; since it was just cleared, the tapped
     * tile always ends up selected. For a preset tile it also hides the custom box and redraws the
     * label, so callers must assign money before calling.
     */
    private void isSelected(View view) {
        textChong6.setSelected(false);
        textChong30.setSelected(false);
        textChong198.setSelected(false);
        textChongzdy.setSelected(false);
        TextView tv = (TextView) view;
        if (tv.isSelected()) {// false
            tv.setSelected(false);
        } else {
            tv.setSelected(true);
        }

        if (tv.getId() != textChongzdy.getId()) {
            editTextMoney.setVisibility(View.GONE);
            jine.setText("￥" + format.format(money));
        }
    }

    /**
     * Uses the decor view's window token, so the keyboard closes whichever view holds focus;
     * before the window has a decor view it does nothing.
     */
    protected void hideInput() {
        InputMethodManager manager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * The box is made focusable and focused first because showSoftInput acts on the view that has
     * focus.
     */
    protected void showInput() {
        editTextMoney.setFocusable(true);
        editTextMoney.setFocusableInTouchMode(true);
        editTextMoney.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editTextMoney, 0);
    }

    /**
     * 微信支付
     */
    private void WX(PTBPayInfo info) {
        // The WeChat app result returns through a static callback held by APICallback, not through
        // this activity's lifecycle. The intent is cleared so the next onResume finds no URI to
        // parse; any result other than 0 is only logged.
        try {
            // 设置回调，微信App支付之后会进行回调
            APICallback.setWxCallback(new WXCallback() {
                @Override
                public void onCallback(int result) {
                    PtbPayActivity.this.setIntent(null);
                    if (result == 0) {
                        // 0 为支付成功
                        PtbPayActivity.this.finish();
                    } else {
                        LogUtils.loger(TAG, "微信支付结果：" + result);
                    }
                }
            });
            // Any exception while starting the request ends in a parameter-error toast; the
            // outcome of a started request arrives through the callback instead.
            MCThirdPartyPay.getInstance().wxPTBPay(this, "https://app.rechargeapp.example/app.php/v3.user/ptbPay", info, HttpCom.PLATFORM_WECHAT_APP_ID);
        } catch (Exception e) {
            ToastUtil.showToast("微信支付失败:支付参数异常");
        }
    }

    /**
     * 微信二维码支付
     */
    private void wxNative(PTBPayInfo info) {
        try {
            // The server reply is delivered to nativeHandler, which builds and shows the QR
            // dialog.
            MCThirdPartyPay.getInstance().wxNativePay(this, "https://app.rechargeapp.example/app.php/v3.user/ptbPay", info, HttpCom.PLATFORM_WECHAT_APP_ID,nativeHandler);
        } catch (Exception e) {
            ToastUtil.showToast("微信扫码支付失败:支付参数异常");
        }
    }

    /**
     * 支付宝支付
     */
    private void ZFB(PTBPayInfo info) {
        try {
            // This activity is passed as the result callback, so the outcome arrives in
            // onPaymentResult.
            MCThirdPartyPay.getInstance().aliPTBPay(this, "https://app.rechargeapp.example/app.php/v3.user/ptbPay", info, this);
        } catch (Exception e) {
            ToastUtil.showToast("支付宝支付失败:支付参数异常");
        }
    }

    private void unionCode(final PTBPayInfo info) {
        try {
            // Replies go to rCodeHandler, whose success code is 4 rather than the 1 used by the
            // other two handlers.
            MCThirdPartyPay.getInstance().unionCodePayPTB(this, "https://app.rechargeapp.example/app.php/v3.user/ptbPay", info,rCodeHandler);
        } catch (Exception e) {
            ToastUtil.showToast("扫码支付失败:支付参数异常");
        }
    }

    /**
     * Alipay result: code 9000 is treated as success, which closes the screen and still toasts
     * errStr; any other code only toasts errStr.
     */
    @Override
    public void onPaymentResult(String errCode, String errStr) {
        if (errCode.equals("9000")) {
            finish();
            ToastUtil.showToast(errStr);
        } else {
            ToastUtil.showToast(errStr);
        }
    }

    /**
     * Stores the new intent so the onResume that follows reads its data URI; the ok check here
     * only logs.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Log.d(TAG, "onNewIntent: "+intent.toString());
        Uri uri = getIntent().getData();
        if (uri != null) {
            Log.d(TAG, "uri: "+uri.toString());
            if (uri.toString().contains("ok")) {
                Log.d(TAG, "uri contains ok");
            }
        }
    }

    /**
     * 查询银联支付回调结果
     */
    private void unionAliPayCallback() {
        if (this.getIntent() != null) {
            try {
                Uri data = this.getIntent().getData();
                String uri = data.toString();
                //errCode 标识支付结果，0000 为支付成功
                String errCode = data.getQueryParameter("errCode");
                String errStr = data.getQueryParameter("errStr");
                this.setIntent(null);
                if ("0000".equals(errCode)) {
                    //支付成功
                    this.finish();
                    ToastUtil.showToast("支付成功");
                } else {
                    ToastUtil.showToast(errStr);
                }

                LogUtils.e(TAG, "支付回调uri" + uri);
                String payResult = "支付结果 ===》 errCode = " + errCode + " ------ errStr = " + errStr + "\n 支付状态 ---> " ;
                LogUtils.e(TAG, "支付回调结果：" + payResult);
            } catch (Exception e) {
                e.getStackTrace();
                LogUtils.e(TAG, "支付回调异常");
            }
        } else {
            LogUtils.e(TAG, "支付回调uri内容为空");
        }
    }

    /**
     * Handles the code-pay reply from unionCode(). what 4 carries JSON whose data object gives
     * code_url, order_id and pay_amount for the payment dialog; if data is absent it returns and
     * nothing is shown. what -1 toasts the server msg, and what 2 reports a network error.
     */
    Handler rCodeHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                LogUtils.i("扫码支付结果：", msg.obj.toString());
            }
            switch (msg.what) {
                case 4:
                    try {
                        JSONObject jsonObject=new JSONObject(msg.obj.toString());
                        JSONObject jsonObject1=jsonObject.optJSONObject("data");
                        if (jsonObject1 == null)
                            return;

                        String codeUrl = jsonObject1.optString("code_url");//二维码url
                        String orderId = jsonObject1.optString("order_id");//订单号
                        // The amount is shown as sent, fraction included. Example: 12.5 stays
                        // "12.5", and a missing field becomes "0".
                        String priceStr = jsonObject1.optString("pay_amount", "0");//支付金额

                        codePayDialog = new CodePayDialog(PtbPayActivity.this,
                                R.style.MillionDialogStyle);
                        codePayDialog.setCodeUrl(codeUrl);
                        codePayDialog.setOrderNumber(orderId);
                        codePayDialog.setPrice(priceStr);
                        // On payment, the dialog's price goes to the success screen as total_fee,
                        // the same extra the WeChat QR path uses, and this screen closes.
                        codePayDialog.setListener(new CodePayListener() {
                            @Override
                            public void codePayResult(String oid, float price) {
                                PtbPayActivity.this.startActivity(new Intent(PtbPayActivity.this, NativePaySuccessActivity.class).putExtra("total_fee", price));
                                PtbPayActivity.this.finish();
                            }
                        });
                        codePayDialog.show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("解析微信异常",e.toString());
                    }
                    break;
                case -1:

                    try {
                        JSONObject jsonObject1 = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(jsonObject1.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    ToastUtil.showToast( "网络异常");
                    break;
            }
        }
    };
}
