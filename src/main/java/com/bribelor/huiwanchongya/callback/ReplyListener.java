/*
 * Callback taking an untyped Object and an int position, so implementers must cast the Object.
 */
package com.bribelor.huiwanchongya.callback;

public interface ReplyListener {
    void onReplyListener(Object obj, int positon);
}
