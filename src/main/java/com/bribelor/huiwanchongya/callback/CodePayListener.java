package com.bribelor.huiwanchongya.callback;

/**
 * money is a float, so amounts such as 0.1 are not exact. Round before showing or comparing them.
 */
public interface CodePayListener {

    /**
     * 二维码支付结果回调
     *
     * @param result 支付结果
     * @param money  支付的金额
     */
    void codePayResult(String result, float money);
}
