/*
 * Handles Alipay checkout. The handler takes a server reply holding Base64 orderInfo and md5_sign.
 * It computes an MD5 over orderInfo plus a fixed suffix and, only when that matches md5_sign,
 * decodes the order and runs PayTask on a new thread. The raw result is posted to mHandler, which
 * shows a toast for the resultStatus and finishes the activity. pay() assembles the order fields
 * into a local JSON object. The constants and sign helpers wrap SignUtils with RSA_PRIVATE.
 */
package com.bribelor.huiwanchongya.ui.activity.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.switfpass.pay.activity.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

import tools.MD5;
import tools.SignUtils;

public class ZFBmessage {
    private Activity activity;
    ZFBmessage(){
    }
    /**
     * The activity is used both as the PayTask context and as the screen mHandler finishes.
     */
    public ZFBmessage(Activity activity) {
        this.activity=activity;
    }
    /**
     * 支付宝支付
     * @param title
     * @param body
     * @param price
     * @param uid
     * @param token
     */
    public void pay(String title, String body, String price, String uid, String token) {
        try {
            // Unlike the WeChat request, code and sdk_version are stored as JSON numbers, not
            // strings.
            JSONObject json = new JSONObject();
            //支付类型
            json.put("code",2);
            //支付说明
            json.put("title", title);
            json.put("body",body);
            //支付金额
            json.put("price",price);
            //游戏名
            json.put("game_name","测试游戏");
            //用户UID
            json.put("user_id",uid);
            //透传参数
            json.put("extend","金币充值");
            //版本号
            json.put("sdk_version",1);
            //游戏对应的appid
            json.put("game_appid","0");
            //与服务器协定
            json.put("md5_sign","0");
            //游戏id
            json.put("game_id","0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 商户PID或者申请到的合作者身份
     */
    public static  String PARTNER = "";
    /**
     * 商户收款账号
     */
    public static final String SELLER = "";
    /**
     * 商户私钥，pkcs8格式
     */
    public static final String RSA_PRIVATE = "";
    /**
     * 支付宝公钥
     */
    public static final String RSA_PUBLIC = "";
    /**
     * sign签名
     *
     * @param content 签名的内容
     * @return 返回签名结果
     */
    private String sign(String content) {
        // Delegates the RSA signing of content to SignUtils, using RSA_PRIVATE as the key.
        return SignUtils.sign(content, RSA_PRIVATE);
    }

    /**
     * sign_type
     *
     * @return 返回签名类型
     */
    private String getSignType() {
        // Returns the fragment in the key="value" form used when joining order parameters into one
        // string.
        String getSignType = "sign_type=\"RSA\"";
        return getSignType;
    }
    /**
     * 支付回调
     */
    private static final int SDK_PAY_FLAG = 1;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.e("移动支付JSON", (String) msg.obj);
                    try {
                        JSONObject object = new JSONObject((String) msg.obj);
                        // orderInfo is Base64 text. The MD5 below is taken over the encoded text,
                        // not the decoded order.
                        final String payInfo = object.getString("orderInfo");
                        String sign = object.getString("order_sign");
                        String md5_sign = object.getString("md5_sign");
                        String md5 = MD5.stringToMD5(payInfo + "YOUR_MD5_KEY");
                        Log.e("加密后的sign",md5);
                        // String.equals is case-sensitive, so the server's md5_sign must use the
                        // same hex letter case as MD5.stringToMD5. Otherwise even a correct digest
                        // is rejected.
                        if (md5.equals(md5_sign)) {
                            // 完整的符合支付宝参数规范的订单信息
                            final String payArget = new String(Base64.decode(payInfo, Base64.DEFAULT),"utf-8");
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask payTask = new PayTask(activity);

                                    // pay blocks until the Alipay flow ends, which is why it runs
                                    // on payThread. true asks the SDK to show its loading
                                    // indicator.
                                    String result = payTask.pay(payArget, true);//将返回的支付宝常量字符数组交给支付宝客户端处理
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    // mHandler was created on the thread that built ZFBmessage, so
                                    // the result is handled back on that thread.
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            Utils.TS("MD5加密sign不一致！");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    Utils.TS("支付宝错误+" + msg.obj);
                    break;

            }

        }

    };
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string from PayTask so that resultStatus can be
                    // read.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResultStatus();
                    Log.e("支付返回码：",resultInfo);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.showToast("支付成功");
                        activity.finish();
                    } else if(TextUtils.equals(resultInfo, "8000")){
                        ToastUtil.showToast("支付结果确认中");
                        activity.finish();
                    }
                    else if(TextUtils.equals(resultInfo, "4001")){
                        ToastUtil.showToast("支付成功");
                        activity.finish();
                    }
                    else {
                        ToastUtil.showToast("支付失败");
                        activity.finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };


}
