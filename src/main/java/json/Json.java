/*
 * Static helpers that parse server JSON replies with org.json and turn them into payment beans or
 * a pass/fail result, checking a status field first. The success value differs: the WFT reply and
 * DNSJudge expect "status" 1, the WeChat reply expects "code" 0, and the Alipay reply expects
 * "code" 1. Parse errors and missing required keys are caught inside every method, so callers get
 * null or false instead of an exception.
 */
package json;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.bribelor.huiwanchongya.bean.WFTPayInfo;
import com.bribelor.huiwanchongya.bean.WXPayInfo;
import com.bribelor.huiwanchongya.bean.ZFBPayInfo;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来解析json的共同方法的类 使用方便
 */

public class Json {
    /**
     * Sets tokenId only when status is 1. Any other status logs return_msg and still returns the
     * bean, with tokenId unset. Null comes back only when parsing fails, for example when "status"
     * or "return_msg" is absent.
     */
    public static WFTPayInfo DNSWFTPay(String json) {
        WFTPayInfo wftPayInfo = new WFTPayInfo();

        try {
            Log.e("微付通订单信息", json);
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("status");
            String message = jsonObject.getString("return_msg");

            if (code == 1) {
                wftPayInfo.tokenId = jsonObject.getString("token_id");
            }else {
                Log.e("微付通支付信息", message);
            }

            return wftPayInfo;

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("微付通订单异常：", e.toString());
        }
        return null;
    }

    public static WXPayInfo DNSWXPay(String json) {

        Log.e("微信支付订单信息", json);
        WXPayInfo wxpay = new WXPayInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            String message = jsonObject.getString("msg");

            // Unlike DNSWFTPay, a non-zero code returns null, so a non-null result carries all six
            // fields from "data". A missing field throws, is caught, and also gives null.
            if (code == 0) {
                JSONObject data = jsonObject.getJSONObject("data");
                wxpay.appid = data.getString("appid");
                wxpay.partnerid = data.getString("partnerid");
                wxpay.prepayid = data.getString("prepayid");
                wxpay.noncestr = data.getString("noncestr");
                wxpay.timestamp = data.getString("timestamp");
                wxpay.sign = data.getString("sign");
            } else {
                Log.e("微信支付", message);
                return null;
            }
            return wxpay;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("微信支付异常：", e.toString());
        }
        return null;
    }

    public static ZFBPayInfo DNSZFBPay(Context context, String json) {

        ZFBPayInfo zfbPayInfo = new ZFBPayInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);

            int code = jsonObject.getInt("code");

            // optString yields an empty string when "data" is absent, so a success reply can
            // return empty orderInfo. On failure the bean comes back unfilled after the toast, and
            // a missing "msg" key throws and leads to null.
            if (code == 1) {
                zfbPayInfo.orderInfo = jsonObject.optString("data");
            } else {
                Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                Log.e("返回数据异常", "-----");
            }

            return zfbPayInfo;

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("支付宝支付异常：", e.toString());
        }
        return null;
    }

    public static boolean DNSJudge(String logDesc, String json) {
        Log.e(logDesc, json);
        try {
            JSONObject jsonObject = new JSONObject(json);

            int code = jsonObject.getInt("status");
            // This is read before the status check, so a reply with status 1 but no return_msg
            // throws and ends as false, with no toast.
            String message = jsonObject.getString("return_msg");

            if (code == 1) {
                return true;
            } else {
                ToastUtil.showToast(message);
                return false;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
