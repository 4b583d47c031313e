package com.bribelor.huiwanchongya.pay;

/**
 * Result of an SDK payment hand-off (Alipay: resultStatus "9000" = paid, with the SDK's memo).
 */
public interface OnPaymentResultCallback {
    void onPaymentResult(String resultCode, String resultMsg);
}
