/*
 * Shows new daily games and reservable games as two pages of a ViewPager, with two tab labels
 * above them. Taps go through selectTab and swipes go through onPageSelected. Both paths end in
 * setTabStyle, which colours the labels, moves the pager and sends one tracking event for the tab.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.ui.activity.base.CommonBaseActivity;
import com.bribelor.huiwanchongya.ui.fragment.home.NewGamenFragment;
import com.bribelor.huiwanchongya.ui.fragment.home.YuYueFragment;
import com.bribelor.huiwanchongya.utils.DaDianUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日新游
 */
public class NewGameActivity extends CommonBaseActivity {
    @BindView(R.id.new_game_view_pager)
    ViewPager viewPager;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    RelativeLayout back;

    @BindView(R.id.new_game_reservation)
    TextView gameReservation;
    @BindView(R.id.new_game_new_daily)
    TextView newDaily;

    @Override
    protected void initView() {
        title.setText("每日新游");
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(view -> finish());
        // This styles tab 0 at start and sends the "today" tracking event once, before any tap.
        setTabStyle(0);
        // The tab indexes, with daily as 0 and reservation as 1, must match the order of the
        // fragments added in initData.
        newDaily.setOnClickListener(view -> selectTab(0));
        gameReservation.setOnClickListener(view -> selectTab(1));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabStyle(position);
            }
        });
    }

    @Override
    protected void initData() {
        List<Fragment> listFragment = new ArrayList<>();
        // Position 0 is NewGamenFragment and position 1 is YuYueFragment, matching the tab
        // indexes.
        listFragment.add(new NewGamenFragment());
        listFragment.add(new YuYueFragment());
        NewGameFmPagerAdapter PagerAdapter = new NewGameFmPagerAdapter(getSupportFragmentManager(), listFragment);
        viewPager.setAdapter(PagerAdapter);
    }

    /**
     * Switches the pager to the tapped tab; onPageSelected then applies the style once. A tap on
     * the tab that is already shown applies the style directly, since no page change follows.
     */
    private void selectTab(int position) {
        if (viewPager.getCurrentItem() == position) {
            setTabStyle(position);
        } else {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Any position other than 0 is styled and tracked as the reservation tab.
     */
    private void setTabStyle(int position) {
        if (position == 0) {
            // The event is sent on every call, so swipes and the first styling are tracked as well
            // as taps.
            DaDianUtils.setDaDianData(this, "BRIBELOR_GAME_NEWGAME_TODAY_BUTTON", "22", "");
            gameReservation.setTextColor(Color.parseColor("#979797"));
            newDaily.setTextColor(Color.parseColor("#0978EE"));
            // When reached from onPageSelected, this targets the page already shown.
            viewPager.setCurrentItem(0);
        } else {
            DaDianUtils.setDaDianData(this, "BRIBELOR_GAME_NEWGAME_RESERVE_BUTTON", "23", "");
            gameReservation.setTextColor(Color.parseColor("#0978EE"));
            newDaily.setTextColor(Color.parseColor("#979797"));
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_game;
    }

    /**
     * Holds the given fragment list and returns the same instances by position. Its count is the
     * list size, which is 2 here.
     */
    public static class NewGameFmPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragment_list;

        public NewGameFmPagerAdapter(FragmentManager fm, List<Fragment> data) {
            super(fm);
            this.fragment_list = data;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragment_list.get(position);
        }

        @Override
        public int getCount() {
            return fragment_list.size();
        }
    }
}
