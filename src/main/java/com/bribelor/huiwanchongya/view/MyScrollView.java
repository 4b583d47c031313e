/*
 * A ScrollView that intercepts a touch only when the base class already treats a move as a drag.
 * Down and up events are never taken, so taps always reach child views.
 */
package com.bribelor.huiwanchongya.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    /**
     * Last intercept decision. It is reset on down and up and copied from super on each move.
     */
    private boolean mScrolling;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {

    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A MOVE is intercepted once the ScrollView detects a drag past the touch slop, so taps
        // still reach children.
        boolean intercept = super.onInterceptTouchEvent(ev);
        // Down and up are never intercepted even if super would. Other actions, such as cancel,
        // keep the previous value.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                mScrolling = intercept;
                break;
            case MotionEvent.ACTION_UP:
                mScrolling = false;
                break;
        }
        return mScrolling;
    }



}
