/*
 * The activity the WeChat SDK opens with its response; each intent goes to IWXAPI, which calls
 * onResp. For a mini-program launch response it reads the payment result from the JSON in extMsg
 * and reports it to the listener held by APICallback. It finishes itself whatever the response
 * type.
 */
package com.bribelor.huiwanchongya.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.callback.WXCallback;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信小程序支付回调
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    /**
     * Created in onCreate. onNewIntent depends on it, because a reused instance receives new
     * intents there.
     */
    private IWXAPI api;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaced so later getIntent calls return the newest intent, not the one that started the
        // activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, HttpCom.PLATFORM_WECHAT_APP_ID);
        api.handleIntent(getIntent(), this);
        api.registerApp(HttpCom.PLATFORM_WECHAT_APP_ID);
    }


    /**
     * 微信发送请求到第三方应用时，会回调到该方法
     *
     * @param baseReq
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
     *
     * @param baseResp
     */
    @Override
    public void onResp(BaseResp baseResp) {

        // Other response types are ignored, apart from closing the activity.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            try {
                WXLaunchMiniProgram.Resp launchMiniProresp = (WXLaunchMiniProgram.Resp) baseResp;
                String extraData = launchMiniProresp.extMsg;
                // extMsg must hold a JSON object. If it is malformed, the JSONException is only
                // printed and no callback runs.
                JSONObject object = new JSONObject(extraData);
                String errCode = object.optString("errCode");
                String errStr = object.optString("errStr");
                // Only the exact string 0000 means success, which is reported as 0. A missing
                // errCode reads as an empty string and takes the failure branch.
                if (errCode.equals("0000")) { //支付成功
                    WXCallback wxCallback = APICallback.getWxCallback();
                    if (wxCallback != null) {
                        wxCallback.onCallback(0);
                    } else {
                        LogUtils.e(TAG, "wxCallback  is  null");
                    }
                } else {
                    WXCallback wxCallback = APICallback.getWxCallback();
                    if (wxCallback != null) {
                        // Other codes are passed on when they are integers, and the user also sees
                        // errStr in a toast.
                        try {
                            wxCallback.onCallback(Integer.valueOf(errCode));
                        } catch (NumberFormatException e) {
                            LogUtils.e(TAG, "errCode is not an integer: " + errCode);
                        }
                    } else {
                        LogUtils.e(TAG, "wxCallback  is  null");
                    }
                    // The toast appears for every code other than 0000, even when no listener is
                    // registered.
                    Utils.TS("支付失败：" + errStr);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.finish();
    }
}
