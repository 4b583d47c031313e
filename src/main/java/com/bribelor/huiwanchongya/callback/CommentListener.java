/*
 * Callback passing two strings, content and mode, to its single method.
 */
package com.bribelor.huiwanchongya.callback;

public interface CommentListener {
    void onCommentListener(String content, String mode);
}
