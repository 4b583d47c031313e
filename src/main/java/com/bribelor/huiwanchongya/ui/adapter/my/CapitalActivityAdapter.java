/*
 * Serves two pages, ShouruFragment at position 0 and ZhichuFragment at position 1, to a ViewPager
 * through FragmentStatePagerAdapter. Each fragment is created on first request and cached in a
 * field.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bribelor.huiwanchongya.ui.fragment.my.ShouruFragment;
import com.bribelor.huiwanchongya.ui.fragment.my.ZhichuFragment;

public class CapitalActivityAdapter extends FragmentStatePagerAdapter {

    private ShouruFragment shouruFragment;
    private ZhichuFragment zhichuFragment;

    public CapitalActivityAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        // Stays null for any position other than 0 or 1.
        Fragment fragment = null;
        switch (i) {
            case 0:
                if (shouruFragment == null) {
                    shouruFragment = new ShouruFragment();
                }
                fragment = shouruFragment;
                break;
            case 1:
                if (zhichuFragment == null) {
                    zhichuFragment = new ZhichuFragment();
                }
                fragment = zhichuFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the two switch cases above.
        return 2;
    }

}
