/*
 * Callback whose single method, downRetryCallback, receives a string id.
 */
package com.bribelor.huiwanchongya.callback;

public interface DownRetryListener {
    void downRetryCallback(String id);
}
