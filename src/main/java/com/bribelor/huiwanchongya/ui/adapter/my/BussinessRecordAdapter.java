/*
 * Serves four pages of BussinessRecordFragment to a ViewPager, one for each order type. Each
 * page's fragment is created the first time its position is asked for. It gets a
 * "business_order_type" argument from "0" to "3" and is kept in a field, so later calls for the
 * same position return the same instance. The field comments name the category of each page.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bribelor.huiwanchongya.ui.fragment.my.BussinessRecordFragment;

public class BussinessRecordAdapter extends FragmentPagerAdapter {
    private BussinessRecordFragment allbussinessRecordFragment;//全部
    private BussinessRecordFragment waitbussinessRecordFragment;//等待支付
    private BussinessRecordFragment finishbussinessRecordFragment;//已完成
    private BussinessRecordFragment refundbussinessRecordFragment;//退款

    public BussinessRecordAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        // Stays null for positions outside 0 to 3, so only those four positions return a fragment.
        Fragment fragment = null;
        switch (i) {
            case 0:
                // Creates the fragment and attaches its arguments only once. The Bundle is set
                // before the fragment is returned, so the fragment can read its type when it
                // starts.
                if (allbussinessRecordFragment == null) {
                    allbussinessRecordFragment = new BussinessRecordFragment();
                    Bundle bundle = new Bundle();
                    // The type is stored as a String equal to the position, e.g. position 2 yields
                    // "2".
                    bundle.putString("business_order_type", "0");
                    allbussinessRecordFragment.setArguments(bundle);
                }
                fragment = allbussinessRecordFragment;
                break;
            case 1:
                if (waitbussinessRecordFragment == null) {
                    waitbussinessRecordFragment = new BussinessRecordFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("business_order_type", "1");

                    waitbussinessRecordFragment.setArguments(bundle);
                }
                fragment = waitbussinessRecordFragment;
                break;
            case 2:
                if (finishbussinessRecordFragment == null) {
                    finishbussinessRecordFragment = new BussinessRecordFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("business_order_type", "2");

                    finishbussinessRecordFragment.setArguments(bundle);
                }
                fragment = finishbussinessRecordFragment;
                break;
            case 3:
                if (refundbussinessRecordFragment == null) {
                    refundbussinessRecordFragment = new BussinessRecordFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("business_order_type", "3");

                    refundbussinessRecordFragment.setArguments(bundle);
                }
                fragment = refundbussinessRecordFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must agree with the four switch cases. A larger count would make getItem return null for
        // the extra positions.
        return 4;
    }

}
