/*
 * Pages a fixed list of ImageViews in a ViewPager. instantiateItem attaches the view for a
 * position to the pager's container and returns that view as the page key, which isViewFromObject
 * matches by identity. destroyItem detaches it again, and the same views are reused rather than
 * recreated.
 */
package com.bribelor.huiwanchongya.ui.adapter.yq;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * One page per prepared ImageView (the listing's pictures); the pages do not loop.
 */
public class ViewAdapter extends PagerAdapter {
    private List<ImageView> images;
    private ViewPager viewPager;

    public ViewAdapter(List<ImageView> images, ViewPager viewPager) {
        this.images = images;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = images.get(position);
        // A view may belong to one parent only.
        if (imageView.getParent() != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page key is the view itself, so it can be removed directly.
        container.removeView((View) object);
    }
}
