/*
 * Footer indicator that SpringView slides in below its content on a pull up: a small spinner
 * beside a gray hint text, centred in a row at least 60 dp tall. SpringView calls setState with
 * one of its three state constants, and the text changes with the state. The spinner shows only in
 * the working state.
 */
package com.bribelor.huiwanchongya.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Pull-up indicator of SpringView: a hint text, and a spinner while loading more.
 */
public class SimpleFooter extends LinearLayout {

    private final ProgressBar progress;
    private final TextView text;

    public SimpleFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // SpringView takes the larger of the laid-out height and this minimum as the footer's
        // height, so the pull needed to load is never less than 60 dp.
        int height = (int) (60 * context.getResources().getDisplayMetrics().density);
        setMinimumHeight(height);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(size, size));
        text = new TextView(context);
        text.setTextColor(Color.GRAY);
        // Half the spinner size keeps the text apart from the spinner.
        text.setPadding(size / 2, 0, 0, 0);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setState(SpringView.STATE_IDLE);
    }

    void setState(int state) {
        // Any state other than STATE_WORKING or STATE_RELEASE, including STATE_IDLE, falls to the
        // idle hint with the spinner gone.
        progress.setVisibility(state == SpringView.STATE_WORKING ? View.VISIBLE : View.GONE);
        if (state == SpringView.STATE_WORKING) {
            text.setText("正在加载...");
        } else if (state == SpringView.STATE_RELEASE) {
            text.setText("松开加载更多");
        } else {
            text.setText("上拉加载更多");
        }
    }
}
