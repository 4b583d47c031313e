package com.bribelor.huiwanchongya.ui.adapter.my;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bribelor.huiwanchongya.ui.fragment.my.ShouruFragment;
import com.bribelor.huiwanchongya.ui.fragment.my.ZhichuFragment;

/**
 * Two tabs: position 0 is ShouruFragment and position 1 is ZhichuFragment.
 */
public class CapitalActivityAdapter extends FragmentStatePagerAdapter {

    private ShouruFragment yueFragment;
    private ZhichuFragment shouyiFragment;

    public CapitalActivityAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Returns the cached instance for a position, creating it on first request.
     */
    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        switch (i) {
            case 0:
                if (yueFragment == null) {
                    yueFragment = new ShouruFragment();
                }
                fragment = yueFragment;
                break;
            case 1:
                if (shouyiFragment == null) {
                    shouyiFragment = new ZhichuFragment();
                }
                fragment = shouyiFragment;
                break;
        }
        return fragment;
    }

    /**
     * Must match the cases in getItem; any other position would return null.
     */
    @Override
    public int getCount() {
        return 2;
    }

}
