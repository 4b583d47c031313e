package com.bribelor.huiwanchongya.callback;

/**
 * Fires after a custom amount has been entered for a price change. It carries no value.
 */
public interface ChangePriceResultCallback {

    /**
     * 修改价格 填写自定义金额 回调
     */
    void changePriceResult();
}
