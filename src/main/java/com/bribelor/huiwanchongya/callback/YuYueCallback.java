/*
 * Callback whose single method, yuYueCallback, receives a string id.
 */
package com.bribelor.huiwanchongya.callback;

/**
 * 预约回调接口
 */

public interface YuYueCallback {

    void yuYueCallback(String id);
}
