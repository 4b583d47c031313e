/*
 * Supplies a three-page fragment pager: page 0 shows available coupons, page 1 used coupons and
 * page 2 expired coupons. Each fragment is built on its first request and kept in a field, so
 * later requests for the same position return the same instance. Each fragment gets a Bundle whose
 * "key" string is "1", "2" or "3", which is the position plus one.
 */
package com.bribelor.huiwanchongya.diy.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bribelor.huiwanchongya.diy.fragment.AvailableCouponsFragment;
import com.bribelor.huiwanchongya.diy.fragment.ExpiredCouponsFragment;
import com.bribelor.huiwanchongya.diy.fragment.UsedCouponsFragment;

public class MyCouponsAdapter extends FragmentStatePagerAdapter {


    /**
     * One cached instance per page, null until getItem first asks for that position and never
     * replaced after that.
     */
    private AvailableCouponsFragment availableCouponsFragment;
    private UsedCouponsFragment usedCouponsFragment;
    private ExpiredCouponsFragment expiredCouponsFragment;

    public MyCouponsAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            if (availableCouponsFragment == null) {
                availableCouponsFragment = new AvailableCouponsFragment();
                Bundle bundle = new Bundle();
                // Pages tell themselves apart by this string: "1" here, then "2" for used and "3"
                // for expired.
                bundle.putString("key", "1");
                availableCouponsFragment.setArguments(bundle);
            }
            return availableCouponsFragment;
        } else if (position == 1) {
            if (usedCouponsFragment == null) {
                usedCouponsFragment = new UsedCouponsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key", "2");
                usedCouponsFragment.setArguments(bundle);
            }
            return usedCouponsFragment;
        } else if (position == 2) {
            if (expiredCouponsFragment == null) {
                expiredCouponsFragment = new ExpiredCouponsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key", "3");
                expiredCouponsFragment.setArguments(bundle);
            }
            return expiredCouponsFragment;
        }
        // Reached only for positions outside 0 to 2; getCount reports 3 pages, so the pager asks
        // only for 0, 1 and 2.
        return null;
    }


    @Override
    public int getCount() {
        return 3;
    }


}
