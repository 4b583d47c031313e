/*
 * Holds one process-wide WXCallback for the WeChat result activities. A null argument is ignored,
 * so the last non-null listener stays registered.
 */
package com.bribelor.huiwanchongya.wxapi;

import com.bribelor.huiwanchongya.callback.WXCallback;

public class APICallback {

    private static WXCallback wxCallback;

    public static WXCallback getWxCallback() {
        return wxCallback;
    }

    public static void setWxCallback(WXCallback wxCallback) {
        if (wxCallback == null) return;
        APICallback.wxCallback = wxCallback;
    }

}
