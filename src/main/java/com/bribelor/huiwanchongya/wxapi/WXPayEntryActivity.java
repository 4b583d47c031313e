/*
 * An activity that receives WeChat Pay results through IWXAPI and turns BaseResp.errCode into a
 * toast. Only success, code 0, also reaches the APICallback listener. The activity finishes after
 * handling each response.
 */
package com.bribelor.huiwanchongya.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.callback.WXCallback;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity";
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, HttpCom.PLATFORM_WECHAT_APP_ID);
        api.handleIntent(getIntent(), this);
        api.registerApp(HttpCom.PLATFORM_WECHAT_APP_ID);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A reused instance receives later results here and parses the new intent with the same
        // api.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.e(TAG, baseResp + "");


        // Codes 0 to -5 get specific toasts. Failures and cancellations only show a toast and
        // leave the listener uncalled, so anything waiting on it hears only of success.
        switch (baseResp.errCode) {
            case 0:
                Utils.TS("微信支付成功");
                WXCallback wxCallback = APICallback.getWxCallback();
                if (wxCallback != null) {
                    wxCallback.onCallback(baseResp.errCode);
                } else {
                    LogUtils.e(TAG, "wxCallback  is  null");
                }
                break;
            case -1:
                Utils.TS("支付失败：微信支付错误");
                break;
            case -2:
                Utils.TS("支付失败：用户取消");
                break;
            case -3:
                Utils.TS("支付失败：发送失败");
                break;
            case -4:
                Utils.TS("支付失败 认证被否决");
                break;
            case -5:
                Utils.TS("支付失败：不支持错误");
                break;
            default:
                // Unlisted codes show a generic toast and are not reported.
                Utils.TS("其它");
        }
        this.finish();
    }
}
