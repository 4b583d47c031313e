/*
 * Three hooks: getLayout returns an int layout id, initView receives a View, and initListener
 * takes no arguments.
 */
package com.bribelor.huiwanchongya.callback;

import android.view.View;

public interface UiInterfaceFm {

    int getLayout();
    void initView(View view);
    void initListener();

}
