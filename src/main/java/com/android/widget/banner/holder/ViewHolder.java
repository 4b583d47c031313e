package com.android.widget.banner.holder;

import android.view.View;

/**
 * Binds one page of a BannerViewPager: the page view is inflated from getLayoutId() and filled
 * by onBind with the item at position (0..size-1).
 */
public interface ViewHolder<T> {

    int getLayoutId();

    void onBind(View itemView, T data, int position, int size);
}
