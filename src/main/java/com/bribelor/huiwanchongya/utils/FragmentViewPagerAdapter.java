/*
 * The adapter keeps its own copy of the page list. setFragments replaces that copy and tells the
 * pager, and getItem and getCount read from it, so positions and count always follow the last list
 * passed.
 */
package com.bribelor.huiwanchongya.utils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fixed fragments. Pages learn that they are shown through setUserVisibleHint.
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    @SuppressWarnings("deprecation")
    public FragmentViewPagerAdapter(FragmentManager fm) {
        // The one-argument constructor selects the older behaviour, in which pages are told they
        // are shown through setUserVisibleHint.
        super(fm);
    }

    public void setFragments(List<Fragment> list) {
        // A null list leaves the adapter with no pages.
        fragments.clear();
        if (list != null) {
            fragments.addAll(list);
        }
        // Without this the pager would keep using the old count and pages.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // position must be between 0 and getCount() - 1.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
