/*
 * Callback whose remove method receives the string id to remove.
 */
package com.bribelor.huiwanchongya.callback;

public interface FeedbackRemoveListener {
    void remove(String id);
}
