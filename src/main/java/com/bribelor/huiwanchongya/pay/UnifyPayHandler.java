/*
 * A process-wide payment-result checker for a native bank-card payment: once a caller flags the
 * screen with checkCallback and gives it an order number, each onResume queries the server for
 * that order and closes the bound activity when the reply says the payment succeeded. Control runs
 * from onResume through a TIME_CHECK message on timeHandler to checkNativePay, which posts the
 * request with checkHandler as the reply target. checkHandler parses the JSON and calls
 * successfulResults. init must bind an activity before success can close anything, and onDestroy
 * clears the flag, any pending check and the activity.
 */
package com.bribelor.huiwanchongya.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UnifyPayHandler {
    /**
     * Created lazily by getInstance and shared by every caller, so the flag, order number and
     * activity are global state.
     */
    private static UnifyPayHandler unifyPayHandler;

    private static final int TIME_CHECK = 1;//查询订单状态
    private Activity mActivity;
    private static final String TAG = "UnifyPayHandler";

    /**
     * Set by checkCallback and cleared by onDestroy; nothing shown clears it after a query, so
     * every later resume queries again until onDestroy.
     */
    private boolean isCheckCallback = false;//返回界面时是否需要查询支付结果

    public void init(Activity activity) {
        mActivity = activity;
    }

    public static UnifyPayHandler getInstance() {
        if (unifyPayHandler == null) {
            unifyPayHandler = new UnifyPayHandler();
        }
        return unifyPayHandler;
    }

    /**
     * While this is null, checkNativePay returns without sending a request.
     */
    private String orderNumber;

    // 处理支付结果查询的返回
    private Handler checkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 carries a reply body, and only JSON code 1 with msg exactly equal to "支付成功"
            // counts as success; any other reply is just logged. what -1 shows the body's msg
            // field as a toast.
            switch (msg.what) {
                case 1:
                    try {
                        LogUtils.loger(TAG, "银联APP支付 查询支付结果：" + msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int code = jsonObject.optInt("code");
                        if (code == 1) {
                            String msg1 = jsonObject.optString("msg");
                            if (msg1.equals("支付成功")) {
                                successfulResults(msg1);
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "查询支付结果异常：" + e.getMessage().toString());
                    }
                    break;
                case -1:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        ToastUtil.showToast(jsonObject.optString("msg"));
                    } catch (Exception e) {
                        LogUtils.e(TAG, "查询支付结果异常：" + e.getMessage().toString());
                    }
                    break;
            }
        }
    };

    /**
     * Runs checkNativePay on this handler's looper. Queued TIME_CHECK messages are dropped by
     * onDestroy.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIME_CHECK) {
                checkNativePay();
            }
        }
    };

    //查询订单是否支付成功
    private void checkNativePay() {
        if (orderNumber == null) return;
        UserInfo userInfo = Utils.getLoginUser();
        if (userInfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put("token", userInfo.token);
            params.put("user_uuid", userInfo.uid);
            params.put("id", orderNumber);
            // The reply is delivered to checkHandler, so success is handled asynchronously.
            HttpCom.POST(checkHandler, "https://api.example/app.php/v3.pay/getUnionNativePayOrderInfo", params, false);
        } else {
            ToastUtil.showToast("登录信息过期，请重新登录");
        }
    }


    //标记返回界面时需要查询支付结果
    public void checkCallback() {
        isCheckCallback = true;
    }

    public void setOrderNumber(String realOrder) {
        this.orderNumber = realOrder;
    }


    private void successfulResults(String msg) {
        // After onDestroy mActivity is null, so a late reply cannot finish a destroyed screen or
        // show its toast.
        if (mActivity != null && !mActivity.isFinishing()) {
            ToastUtil.showToast(msg);
            mActivity.finish();
        }
    }


    public void onResume() {
        if (isCheckCallback) {
            timeHandler.sendEmptyMessage(TIME_CHECK);
        }
    }

    private void reset() {
        isCheckCallback = false;
        timeHandler.removeMessages(TIME_CHECK);
    }

    public void onDestroy() {
        isCheckCallback = false;
        timeHandler.removeMessages(TIME_CHECK);
        mActivity = null;

    }




}
