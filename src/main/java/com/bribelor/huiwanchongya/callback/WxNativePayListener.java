package com.bribelor.huiwanchongya.callback;

public interface WxNativePayListener {

    /**
     * 微信支付后的结果回调
     *
     * @param result 支付结果
     * @param money  支付金额
     */
    void wxNativePayResult(String result, float money);
}
