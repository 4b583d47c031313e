package com.bribelor.huiwanchongya.callback;

import com.bribelor.huiwanchongya.bean.ZanBean;

public interface ZanCallBack {
    /**
     * Hands over the whole ZanBean, not just an id.
     */
    void onZanCallback(ZanBean zanBean);
}
