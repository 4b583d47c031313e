/*
 * Builds a vertical, centred layout in code, with a 24dp square icon above an 11sp grey label.
 * setSelected passes the selection on to both children, so selector drawables or colour lists set
 * on them change with the tab.
 */
package com.bribelor.huiwanchongya.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom-tab view: icon above title. setIcon and setText return the view so they chain.
 */
public class TabItemView extends LinearLayout {

    private final ImageView iconView;
    private final TextView textView;

    public TabItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;

        iconView = new ImageView(context);
        // Converts dp to pixels, rounding to nearest: at density 3, 24 * 3 + 0.5 = 72.5 gives 72;
        // at density 1.5 it gives 36.
        int size = (int) (24 * density + 0.5f);
        addView(iconView, new LayoutParams(size, size));

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setTextColor(Color.parseColor("#979797"));
        textView.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // About a 2dp gap between icon and title.
        textParams.topMargin = (int) (2 * density + 0.5f);
        addView(textView, textParams);
    }

    public TabItemView setIcon(int resId) {
        iconView.setImageResource(resId);
        return this;
    }

    public TabItemView setText(CharSequence text) {
        textView.setText(text);
        return this;
    }

    /**
     * This replaces any earlier colour. Unlike setIcon and setText, it returns nothing, so it
     * cannot be chained.
     */
    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    @Override
    public void setSelected(boolean selected) {
        // The container is updated first, then each child gets the same state, so their
        // state-based drawables and colours update too.
        super.setSelected(selected);
        iconView.setSelected(selected);
        textView.setSelected(selected);
    }
}
