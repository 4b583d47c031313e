/*
 * Builds a payment order from the caller's title, body, price and user id plus fixed game fields,
 * posts it with HttpCom.POST, and lets the handler below decide how to start the payment from the
 * server's JSON reply. A reply with code 200 and wxtype "wx" becomes a WeChat PayReq sent through
 * the WeChat SDK. Any other 200 reply carries a token_id that is passed to
 * PayPlugin.unifiedAppPay. Non-200 codes and parse failures end in a toast. Both payment paths use
 * the activity given to the constructor as their context.
 */
package com.bribelor.huiwanchongya.ui.activity.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.utils.ErrorCodeUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WFTmessage {
    private Activity activity;
    String TAG = "WFTmessage";

    /**
     * The activity is kept only as the context for createWXAPI and PayPlugin.unifiedAppPay in the
     * handler.
     */
    public WFTmessage(Activity activity) {
        this.activity = activity;
    }

    /**
     * 微信支付
     * @param title
     * @param body
     * @param price
     * @param uid
     * @param token
     */
    public void weixinpay(String title, String body, String price, String uid, String token) {
        try {
            // Every value goes in as a string, including the payment type "2".
            Map<String, String> params = new HashMap<>();
            //支付类型
            params.put("code", "2");
            //支付说明
            params.put("title", title);
            params.put("body", body);
            //支付金额
            params.put("price", price);
            //游戏名
            params.put("game_name", "测试游戏");
            //用户UID
            params.put("user_id", uid);
            //透传参数
            params.put("extend", "金币充值");
            //游戏对应的appid
            params.put("game_appid", "0");
            //与服务器协定
            params.put("md5_sign", "0");
            //游戏id
            params.put("game_id", "0");


            // The call returns at once and the reply arrives later on handler. An exception while
            // building or posting is only printed, so the caller gets no failure signal.
            HttpCom.POST(handler,"https://pay.example/app.php/", params, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs WFTmessage, so
     * that thread's queue runs the payment launch.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        // A reply that is not valid JSON, or that lacks any field read below with
                        // getInt or getString, throws JSONException and goes to the catch block's
                        // toast.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        System.out.println("微信json"+msg.obj.toString());
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            // The literal comes first in equals, so a null wxtype cannot throw
                            // here.
                            if ("wx".equals(jsonObject.getString("wxtype"))) {//微信字段
                                String sign = jsonObject.getString("sign");
                                String noncestr = jsonObject.getString("noncestr");
                                String prepayid = jsonObject.getString("prepayid");
                                String partnerid = jsonObject.getString("partnerid");
                                String timestamp = jsonObject.getString("timestamp");
                                String packages = jsonObject.getString("package");
                                String appid = jsonObject.getString("appid");

                                // The API object is created without an app id and is then
                                // registered with the appid from the reply. The client never holds
                                // the WeChat app id for this path.
                                IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
                                api.registerApp(appid);

                                // Every PayReq field, including the sign, is copied from the
                                // server reply as is. No value is computed on the device.
                                PayReq request = new PayReq();
                                request.appId = appid;
                                request.partnerId = partnerid;
                                request.prepayId = prepayid;
                                request.nonceStr = noncestr;
                                request.timeStamp = timestamp;
                                request.packageValue = packages;
                                request.sign = sign;

                                // The payment outcome is not delivered back to this handler.
                                api.sendReq(request);

                            } else {//发起支付
                                String token_id = jsonObject.getString("token_id");
                                RequestMsg msg1 = new RequestMsg();
                                msg1.setTokenId(token_id);
                                // Unlike the "wx" branch, the app id here is the fixed
                                // HttpCom.PLATFORM_WECHAT_APP_ID and not a value from the reply.
                                msg1.setAppId(HttpCom.PLATFORM_WECHAT_APP_ID);
                                msg1.setTradeType(MainApplication.WX_APP_TYPE);
                                PayPlugin.unifiedAppPay(activity, msg1);
                            }
                        } else {

                            // The numeric code is turned into display text by ErrorCodeUtils. For
                            // example, a reply with code 500 shows whatever text getErrorCode
                            // returns for 500.
                            Utils.TS(ErrorCodeUtils.getErrorCode(code));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("解析支付异常",e.toString());
                        Utils.TS("支付出错");
                    }

                    break;
                case 2:
                    // what 2 has no payload to parse, so only a generic error toast is shown.
                    Utils.TS("支付出错");
                    Log.e("支付出错","支付出错");
                    break;
            }
        }

    };
}
