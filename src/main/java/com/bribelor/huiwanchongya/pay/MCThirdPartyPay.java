/*
 * Builds order parameters from one of four order sources and posts them through HttpCom. On a
 * code-1 answer it hands the returned data to the chosen payment SDK, or forwards it to the
 * caller's Handler. The four parameter builders are shared across channels, so an order type sends
 * the same fields whether paid by Alipay, WeChat or QR. Main-looper Handlers receive each answer,
 * so toasts and SDK launches run on the main thread, while the blocking Alipay call gets its own
 * thread. Before an Alipay or WeChat app hand-off, the order number, when present, is passed to
 * UnifyPayHandler.
 */
package com.bribelor.huiwanchongya.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.bribelor.huiwanchongya.bean.BussinessRecordBean;
import com.bribelor.huiwanchongya.bean.CommodityOrderBean;
import com.bribelor.huiwanchongya.bean.GetPaidInfo;
import com.bribelor.huiwanchongya.bean.PTBPayInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.bean.ZFBPayInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import json.Json;

import org.json.JSONObject;

/**
 * Creates the order at the given backend URL and hands the answer to the payment channel:
 * Alipay (PayTask; result through OnPaymentResultCallback, "9000" = paid), WeChat app pay
 * (PayReq; result through wxapi.WXPayEntryActivity / APICallback), SwiftPass (token_id) and the
 * QR-code channels (the answer goes to the caller's Handler: what 4 for union QR, the plain
 * HttpCom message for WeChat native QR; -1 / 2 as HttpCom gives them).
 */
public class MCThirdPartyPay {

    private static final String TAG = "MCThirdPartyPay";
    /** what of the union QR answer the screens show as a QR code. */
    public static final int UNION_CODE = 4;

    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot build two
     * instances.
     */
    private static MCThirdPartyPay instance;

    /**
     * Carries Alipay results from the payment thread back to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized MCThirdPartyPay getInstance() {
        if (instance == null) {
            instance = new MCThirdPartyPay();
        }
        return instance;
    }

    // ---------------- order parameters ----------------

    private static Map<String, String> ptbParams(PTBPayInfo info) {
        // Fields are copied as they are, so a null money or token reaches RequestParamUtil and is
        // sent as the text "null".
        Map<String, String> params = new HashMap<>();
        params.put("token", info.token);
        params.put("user_uuid", info.uid);
        params.put("money", info.money);
        params.put("pay_type", info.type);
        return params;
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        // Null and empty values are both left out, so the key is absent from the JSON rather than
        // sent as "null" or "".
        if (value != null && !value.isEmpty()) {
            params.put(key, value);
        }
    }

    private static Map<String, String> paidParams(GetPaidInfo info) {
        Map<String, String> params = new HashMap<>();
        params.put("pay_amount", info.pay_amount);
        params.put("real_pay_amount", info.real_pay_amount);
        // Appending "" converts good_type to the map's String values.
        params.put("good_type", info.good_type + "");
        params.put("token", info.token);
        params.put("user_uuid", info.user_uuid);
        params.put("game_id", info.game_id);
        params.put("is_fast", info.is_fast);
        params.put("coupon_id", info.coupon_id);
        params.put("pay_type", info.pay_type);
        // The account fields are optional and are dropped when unset, unlike the fields above,
        // which are always sent.
        putIfSet(params, "account", info.account);
        putIfSet(params, "password", info.password);
        putIfSet(params, "server_name", info.server_name);
        putIfSet(params, "role_name", info.role_name);
        putIfSet(params, "message", info.message);
        return params;
    }

    private static Map<String, String> orderParams(CommodityOrderBean order) {
        Map<String, String> params = new HashMap<>();
        putIfSet(params, "user_uuid", order.user_uuid);
        putIfSet(params, "token", order.token);
        putIfSet(params, "pay_type", order.pay_type);
        putIfSet(params, "real_pay_amount", order.real_pay_amount);
        putIfSet(params, "num", order.num);
        putIfSet(params, "business_id", order.business_id);
        // Extra fields from order.other are added last, so they replace any same-named key set
        // above.
        if (order.other != null) {
            params.putAll(order.other);
        }
        return params;
    }

    private static Map<String, String> againParams(BussinessRecordBean record, String payType) {
        Map<String, String> params = new HashMap<>();
        UserInfo user = Utils.getLoginUser();
        // Without a logged-in user the request carries only order_id and pay_type.
        if (user != null) {
            params.put("token", user.token);
            params.put("user_uuid", user.uid);
        }
        params.put("order_id", record.business_order_number);
        params.put("pay_type", payType);
        return params;
    }

    // ---------------- Alipay ----------------

    public void aliPTBPay(Activity activity, String url, PTBPayInfo info, OnPaymentResultCallback callback) {
        aliPay(activity, url, ptbParams(info), callback);
    }

    public void aliPay(Activity activity, String url, GetPaidInfo info, OnPaymentResultCallback callback) {
        aliPay(activity, url, paidParams(info), callback);
    }

    public void aliPayOrder(Activity activity, String url, CommodityOrderBean order, OnPaymentResultCallback callback) {
        aliPay(activity, url, orderParams(order), callback);
    }

    public void aliPayOrderAgain(Activity activity, String url, BussinessRecordBean record, OnPaymentResultCallback callback, String payType) {
        aliPay(activity, url, againParams(record, payType), callback);
    }

    /**
     * All four Alipay entry points end here; only the parameter map differs.
     */
    private void aliPay(final Activity activity, String url, Map<String, String> params, final OnPaymentResultCallback callback) {
        // Bound to the main looper, so the answer is handled on the main thread, where the toasts
        // and the Alipay launch are made.
        HttpCom.POST(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // HttpCom puts the backend code in what. 1 is success; anything else, including 2
                // for a failed request, becomes a toast.
                if (msg.what != 1) {
                    showFailure(msg);
                    return;
                }
                String json = msg.obj.toString();
                ZFBPayInfo payInfo = Json.DNSZFBPay(activity, json);
                // Without an orderInfo string there is nothing to pay, so the callback is not
                // called for this attempt.
                if (payInfo == null || TextUtils.isEmpty(payInfo.orderInfo)) {
                    return;
                }
                // watchOrder runs before the SDK opens, so the order number is already stored when
                // the payment screen takes over.
                watchOrder(json);
                startAliPay(activity, payInfo.orderInfo, callback);
            }
        }, url, params, false);
    }

    private void startAliPay(final Activity activity, final String orderInfo, final OnPaymentResultCallback callback) {
        // PayTask.payV2 blocks until the user leaves the Alipay screen, so it runs on its own
        // thread rather than the main one.
        new Thread(() -> {
            Map<String, String> result;
            try {
                result = new PayTask(activity).payV2(orderInfo, true);
            } catch (Throwable t) {
                LogUtils.e(TAG, "Alipay: " + t);
                result = null;
            }
            // With no result, status is "4000" and, with no memo, the text is "支付失败". A missing
            // resultStatus key gives "null", which also maps to failure. Status "6001" with an
            // empty memo gives "支付已取消".
            String status = result == null ? "4000" : String.valueOf(result.get("resultStatus"));
            String memo = result == null ? null : result.get("memo");
            final String code = status;
            final String text = TextUtils.isEmpty(memo) ? aliText(status) : memo;
            // The callback runs on the main thread through mainHandler and is skipped when null.
            mainHandler.post(() -> {
                if (callback != null) {
                    callback.onPaymentResult(code, text);
                }
            });
        }, "AliPay").start();
    }

    private static String aliText(String status) {
        // "8000" and "6004" both mean the outcome is still being confirmed; every unlisted status,
        // "4000" included, maps to failure.
        switch (status) {
            case "9000":
                return "支付成功";
            case "8000":
            case "6004":
                return "支付结果确认中";
            case "6001":
                return "支付已取消";
            case "6002":
                return "网络连接出错";
            default:
                return "支付失败";
        }
    }

    // ---------------- WeChat app pay / SwiftPass ----------------

    public void wxPTBPay(Activity activity, String url, PTBPayInfo info, String wxAppId) {
        wxPay(activity, url, ptbParams(info), wxAppId);
    }

    public void wx2wftPay(Activity activity, String url, GetPaidInfo info, String wxAppId) {
        wxPay(activity, url, paidParams(info), wxAppId);
    }

    public void wxPayOrder(Activity activity, String url, CommodityOrderBean order, String wxAppId) {
        wxPay(activity, url, orderParams(order), wxAppId);
    }

    public void wxPayOrderAgain(Activity activity, String url, BussinessRecordBean record, String wxAppId, String payType) {
        wxPay(activity, url, againParams(record, payType), wxAppId);
    }

    /**
     * Shared end of the four WeChat entry points; the answer decides between SwiftPass and direct
     * WeChat pay.
     */
    private void wxPay(final Activity activity, String url, Map<String, String> params, final String wxAppId) {
        HttpCom.POST(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 1) {
                    showFailure(msg);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    JSONObject data = json.optJSONObject("data");
                    // An answer with code 1 but no data object shows its msg, or a default text
                    // when msg is missing.
                    if (data == null) {
                        ToastUtil.showToast(json.optString("msg", "支付参数异常"));
                        return;
                    }
                    watchOrder(msg.obj.toString());
                    // A token_id field marks a SwiftPass order; otherwise data must carry WeChat's
                    // own prepay fields.
                    if (data.has("token_id")) {
                        // SwiftPass order: its plugin opens WeChat
                        RequestMsg request = new RequestMsg();
                        request.setTokenId(data.optString("token_id"));
                        request.setAppId(wxAppId);
                        request.setTradeType(MainApplication.WX_APP_TYPE);
                        // The plugin starts with the WeChat app trade type and the caller's app
                        // id.
                        PayPlugin.unifiedAppPay(activity, request);
                    } else {
                        sendWxPayReq(activity, data, wxAppId);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "WeChat pay: " + e);
                    ToastUtil.showToast("微信支付失败:支付参数异常");
                }
            }
        }, url, params, false);
    }

    private static void sendWxPayReq(Activity activity, JSONObject data, String wxAppId) {
        // An appid in the answer wins over the one passed in; the passed one is only the fallback.
        String appId = data.optString("appid", wxAppId);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        // Checked before registerApp, so nothing is registered or sent when WeChat is missing.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("请先安装微信");
            return;
        }
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = data.optString("partnerid");
        req.prepayId = data.optString("prepayid");
        req.nonceStr = data.optString("noncestr");
        req.timeStamp = data.optString("timestamp");
        // package falls back to "Sign=WXPay" when the backend leaves it out; the other fields
        // default to empty strings and are sent as such.
        req.packageValue = data.optString("package", "Sign=WXPay");
        req.sign = data.optString("sign");
        // sendReq only hands the request to WeChat; no result comes back to this class.
        api.sendReq(req);
    }

    // ---------------- QR-code channels ----------------

    /** WeChat native (QR) pay: the handler gets the backend's message as it is. */
    public void wxNativePay(Activity activity, String url, PTBPayInfo info, String wxAppId, Handler handler) {
        HttpCom.POST(handler, url, ptbParams(info), false);
    }

    public void unionCodePay(Activity activity, String url, GetPaidInfo info, Handler handler) {
        unionCode(url, paidParams(info), handler);
    }

    public void unionCodePayPTB(Activity activity, String url, PTBPayInfo info, Handler handler) {
        unionCode(url, ptbParams(info), handler);
    }

    public void unionCoderPayOrder(Activity activity, String url, CommodityOrderBean order, Handler handler) {
        unionCode(url, orderParams(order), handler);
    }

    public void unionCoderPayOrderAgain(Activity activity, String url, BussinessRecordBean record, String payType, Handler handler) {
        unionCode(url, againParams(record, payType), handler);
    }

    /** Success (what 1) reaches the screen as what 4 with the same JSON; other answers unchanged. */
    private void unionCode(String url, Map<String, String> params, final Handler target) {
        HttpCom.POST(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // With no target Handler the answer is dropped.
                if (target == null) {
                    return;
                }
                // For example, what 1 becomes 4, while what 2 and any backend error code such as 0
                // pass through unchanged, with the same obj.
                int what = msg.what == 1 ? UNION_CODE : msg.what;
                target.sendMessage(Message.obtain(target, what, msg.obj));
            }
        }, url, params, false);
    }

    // ---------------- shared ----------------

    /**
     * When the order answer names the order, UnifyPayHandler checks its state once the paying
     * screen is back in front.
     */
    private static void watchOrder(String json) {
        try {
            JSONObject data = new JSONObject(json).optJSONObject("data");
            if (data == null) {
                return;
            }
            // Looks for order_id first, then orderNumber; if neither is present, the empty default
            // skips the hand-off.
            String order = data.optString("order_id", data.optString("orderNumber", ""));
            if (!TextUtils.isEmpty(order)) {
                UnifyPayHandler.getInstance().setOrderNumber(order);
                UnifyPayHandler.getInstance().checkCallback();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "order id: " + e);
        }
    }

    private static void showFailure(Message msg) {
        // 2 is HttpCom's NETWORK_ERROR, whose JSON carries a fixed text, so a plain toast is shown
        // without reading it.
        if (msg.what == HttpCom.NETWORK_ERROR) {
            ToastUtil.showToast("网络异常");
            return;
        }
        try {
            ToastUtil.showToast(new JSONObject(msg.obj.toString()).optString("msg"));
        } catch (Exception e) {
            ToastUtil.showToast("支付失败");
        }
    }
}
