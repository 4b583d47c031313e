/*
 * Callback with one no-argument method, successFinish, that signals completion.
 */
package com.bribelor.huiwanchongya.callback;

public interface IosSuccessFinishCallBack {
    void successFinish();
}
