/*
 * Shows two fragments, today's and tomorrow's server openings, in a ViewPager under two text tabs.
 * Tab taps go through selectTab and swipes through onPageSelected, and both reach setTabStyle.
 * setTabStyle sends a tracking event, highlights the active tab and moves the pager. initView
 * builds the pager, while initData does nothing.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.ui.activity.base.CommonBaseActivity;
import com.bribelor.huiwanchongya.ui.fragment.home.OpenServicTodayeFragment;
import com.bribelor.huiwanchongya.ui.fragment.home.OpenServicTomorrowFragment;
import com.bribelor.huiwanchongya.utils.DaDianUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 近期开服：今日开服 / 明日开服
 */
public class OpenServiceActivity extends CommonBaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.today_open_service)
    TextView todayOpenService;
    @BindView(R.id.tomorrow_open_service)
    TextView tomorrowOpenService;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private static String TAG = "OpenServiceActivity";


    @Override
    public int getLayoutId() {
        return R.layout.activity_open_service;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {
        back.setVisibility(View.VISIBLE);
        title.setText("近期开服");
        title.setVisibility(View.VISIBLE);
        // Runs before the adapter is attached, so it styles the "today" tab and sends its event
        // for the starting page 0.
        setTabStyle(0);
        // The order of this list sets the page index: 0 is today and 1 is tomorrow, matching the
        // indexes that selectTab and setTabStyle use.
        List<Fragment> list = new ArrayList<>();
        list.add(new OpenServicTodayeFragment());
        list.add(new OpenServicTomorrowFragment());
        OpenServiceFmPagerAdapter pagerAdapter = new OpenServiceFmPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(pagerAdapter);
        todayOpenService.setOnClickListener(view -> selectTab(0));
        tomorrowOpenService.setOnClickListener(view -> selectTab(1));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes and tab clicks both go through setTabStyle. A tab click calls
                // setCurrentItem when the page changes, which fires onPageSelected, so setTabStyle
                // runs once for that click.
                setTabStyle(position);
            }
        });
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
     * A poi of 0 means the today page, and any other value means the tomorrow page. Each call
     * sends the matching event key and code through DaDianUtils, colours the active tab #0978EE
     * and the other #979797, and sets the pager to that page. When reached from onPageSelected,
     * that page is already the current one.
     */
    private void setTabStyle(int poi) {
        if (poi == 0) {
            DaDianUtils.setDaDianData(this,
                    "BRIBELOR_GAME_NEWSERVER_TODAY_BUTTON", "26", "");
            tomorrowOpenService.setTextColor(Color.parseColor("#979797"));
            todayOpenService.setTextColor(Color.parseColor("#0978EE"));
            viewPager.setCurrentItem(0);
        }
        else{
            DaDianUtils.setDaDianData(this,
                    "BRIBELOR_GAME_NEWSERVER_TOMORROW_BUTTON", "27", "");
            tomorrowOpenService.setTextColor(Color.parseColor("#0978EE"));
            todayOpenService.setTextColor(Color.parseColor("#979797"));
            viewPager.setCurrentItem(1);
        }
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }


    /**
     * Holds the fragments created in initView and hands them out by index. getCount is the list
     * size, which is two here.
     */
    public static class OpenServiceFmPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragment_list;

        public OpenServiceFmPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragment_list = fragmentList;
        }

        @Override
        public Fragment getItem(int i) {
            return fragment_list.get(i);
        }

        @Override
        public int getCount() {
            return fragment_list.size();
        }
    }
}
