package com.bribelor.huiwanchongya.callback;

import com.bribelor.huiwanchongya.bean.ZanBean;

public interface ZanCallBack {
    /**
     * Hands over the whole ZanBean, not just an id.
     */
    default void onZanCallback(ZanBean zanBean) {
        onZanCallBackSuccess(zanBean);
    }

    /**
     * The other form implementors use; ZanUtil calls onZanCallback, which lands here unless overridden.
     */
    default void onZanCallBackSuccess(ZanBean zanBean) {
    }
}
