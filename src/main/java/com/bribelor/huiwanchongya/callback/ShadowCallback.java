package com.bribelor.huiwanchongya.callback;

public interface ShadowCallback {
    /**
     * Takes no input and returns nothing, so any needed state must come from elsewhere.
     */
    void todo();//显示阴影后要处理的事
}
