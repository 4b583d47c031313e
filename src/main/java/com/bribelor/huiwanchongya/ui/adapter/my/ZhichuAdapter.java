package com.bribelor.huiwanchongya.ui.adapter.my;

import android.content.Context;

/**
 * Expense rows of the wallet (message, time, "-" money).
 */
public class ZhichuAdapter extends ShouruAdapter {

    public ZhichuAdapter(Context context) {
        super(context, "-");
    }
}
