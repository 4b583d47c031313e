/*
 * Callback whose single method, gameQuestionCallback, receives a string id.
 */
package com.bribelor.huiwanchongya.callback;

public interface OnGameQuestionCallback {

    void gameQuestionCallback(String id);
}
