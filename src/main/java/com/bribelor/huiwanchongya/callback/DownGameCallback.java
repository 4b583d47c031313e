/*
 * Callback that reports a game by its string id.
 */
package com.bribelor.huiwanchongya.callback;

public interface DownGameCallback {
    void onDownGameCallback(String id);
}
