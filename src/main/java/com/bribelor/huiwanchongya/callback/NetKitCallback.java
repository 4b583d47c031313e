/*
 * Callback with three outcomes: cancelled, success with code and result, or failure with code and
 * result.
 */
package com.bribelor.huiwanchongya.callback;

public interface NetKitCallback {

    void onCancelled();

    void onSuccess(int callbackCode,String result);

    void onFailure(int errorCode,String result);
}
