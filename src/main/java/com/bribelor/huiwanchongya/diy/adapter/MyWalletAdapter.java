/*
 * Supplies the two pages of a wallet pager: page 0 is an income fragment given key "1", and page 1
 * is an expense fragment given key "2". Each fragment is built on first request and cached in a
 * field, so a later getItem for the same position returns that same instance with its arguments
 * already set.
 */
package com.bribelor.huiwanchongya.diy.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bribelor.huiwanchongya.diy.fragment.MyWalletShouRuFragment;
import com.bribelor.huiwanchongya.diy.fragment.MyWalletZhiChuFragment;

public class MyWalletAdapter extends FragmentStatePagerAdapter {
    /**
     * Cached page 0 fragment, created lazily in getItem.
     */
    private MyWalletShouRuFragment myWalletShouRuFragment;
    private MyWalletZhiChuFragment myWalletZhiChuFragment;

    public MyWalletAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Arguments are set only when the fragment is first built, before it is returned.
        if (position == 0) {
            if (myWalletShouRuFragment == null) {
                myWalletShouRuFragment = new MyWalletShouRuFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key", "1");
                myWalletShouRuFragment.setArguments(bundle);
            }
            return myWalletShouRuFragment;
        } else if (position == 1) {
            if (myWalletZhiChuFragment == null) {
                myWalletZhiChuFragment = new MyWalletZhiChuFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key", "2");
                myWalletZhiChuFragment.setArguments(bundle);
            }
            return myWalletZhiChuFragment;
        }
        // Reached only for positions other than 0 and 1, which getCount never asks for.
        return null;
    }

    @Override
    public int getCount() {
        // Fixed at two pages, matching the two cases in getItem.
        return 2;
    }
}
