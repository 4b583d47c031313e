/*
 * Supplies the four ranking tabs of a paged view, each a PaiHangFragment whose "key" argument, "1"
 * to "4", selects the list type it loads. getItem creates a tab's fragment the first time that
 * position is asked for, keeps it in one field per position and returns the same instance
 * afterwards. getCount fixes the number of tabs at 4.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class PaiHangFragmentAdapter extends FragmentStatePagerAdapter {
    private PaiHangFragment newsFragment; //0: 最新手游
    private PaiHangFragment tuijianFragment; //1：推荐游戏
    private PaiHangFragment btFragment; //2：热门BT
    private PaiHangFragment downFragment;  //3. 热门下载

    public PaiHangFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Position n maps to key n+1, so position 2 builds a fragment with key "3". A cached fragment
     * is returned without setting its arguments again.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            if (newsFragment != null) {
                return newsFragment;
            } else {
                newsFragment = new PaiHangFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key", "1");
                newsFragment.setArguments(bundle);
                return newsFragment;
            }
        } else if (position == 1) {
            if (tuijianFragment != null) {
                return tuijianFragment;
            } else {
                tuijianFragment = new PaiHangFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key", "2");
                tuijianFragment.setArguments(bundle);
                return tuijianFragment;
            }
        } else if (position == 2) {
            if (btFragment != null) {
                return btFragment;
            } else {
                btFragment = new PaiHangFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key", "3");
                btFragment.setArguments(bundle);
                return btFragment;
            }
        } else if (position == 3) {
            if (downFragment != null) {
                return downFragment;
            } else {
                downFragment = new PaiHangFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key", "4");
                downFragment.setArguments(bundle);
                return downFragment;
            }
        }
        // Reached only for positions outside 0 to 3, which getCount never reports.
        return null;

    }

    @Override
    public int getCount() {
        return 4;
    }

}
