/*
 * Callback with one no-argument method, onReserveServerCallback.
 */
package com.bribelor.huiwanchongya.callback;

public interface ReserveServerCallback {
    void onReserveServerCallback();
}
