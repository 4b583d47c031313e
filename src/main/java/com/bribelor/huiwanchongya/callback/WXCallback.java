/*
 * Callback reporting a result as an int type through onCallback.
 */
package com.bribelor.huiwanchongya.callback;

public interface WXCallback {
    void onCallback(int type);// 结果类型
}
