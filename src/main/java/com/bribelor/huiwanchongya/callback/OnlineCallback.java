/*
 * Callback whose single method, onLineCallback, receives a string id.
 */
package com.bribelor.huiwanchongya.callback;

public interface OnlineCallback {
    void onLineCallback(String id);
}
