/*
 * Callback receiving a PinglunBean.ChildBean through its one method.
 */
package com.bribelor.huiwanchongya.callback;

import com.bribelor.huiwanchongya.bean.PinglunBean;

public interface CommentChildListener {
    void onCommentChildListener(PinglunBean.ChildBean child);
}
