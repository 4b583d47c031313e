/*
 * Supplies a one-page FragmentStatePagerAdapter whose only page is an AccountFragment carrying the
 * game id and type passed to the constructor.
 */
package com.bribelor.huiwanchongya.ui.adapter.yq;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bribelor.huiwanchongya.ui.fragment.yq.AccountFragment;

public class PropTradingAdapter extends FragmentStatePagerAdapter {

    private AccountFragment accountFragment;
    private String gameId;
    private String type;

    public PropTradingAdapter(@NonNull FragmentManager fm,String gameId,String type) {
        super(fm);
        this.gameId = gameId;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                // Built once and cached, so later getItem(0) calls return the same instance; its
                // arguments are attached before the first return.
                if (accountFragment ==null){
                    accountFragment = new AccountFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("game_id",gameId);
                    bundle.putString("type",type);
                    accountFragment.setArguments(bundle);
                }
                return accountFragment;
            // getCount is 1, so the pager does not ask for any other position and this null branch
            // is not reached through it.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return 1;
    }

}
