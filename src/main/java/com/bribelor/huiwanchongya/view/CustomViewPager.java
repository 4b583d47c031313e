/*
 * A ViewPager whose finger paging stays off until setSwipeEnable(true). While it is off, the pager
 * neither intercepts nor consumes touches, so they reach its pages and parents. Setting the
 * current item in code still works.
 */
package com.bribelor.huiwanchongya.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能左右滑动的ViewPager
 */
public class CustomViewPager extends ViewPager {

    /**
     * Defaults to false, so a freshly inflated pager does not swipe.
     */
    private boolean swipeEnable;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnable(boolean swipeEnable){
        this.swipeEnable = swipeEnable;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.swipeEnable ? super.onTouchEvent(ev) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 这里对左右滑动点击事件进行拦截
        return this.swipeEnable ? super.onInterceptTouchEvent(ev) : false;
    }
}
