/*
 * Shows the user's gift packs in two tabs, usable and expired, each a fragment in a ViewPager
 * linked to a TabLayout. onCreate sets the layout, binds views with ButterKnife and places the
 * header, then initView sets the title and builds the tabs, fragments and adapter. initListener
 * and initdata are empty, so the two fragments load their own content.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.ui.fragment.my.ExpiredGiftFragment;
import com.bribelor.huiwanchongya.ui.fragment.my.GiftFragment;
import com.bribelor.huiwanchongya.utils.Utils;

import java.util.ArrayList;

public class MyGiftActivity extends BaseActivity {
    @BindView(R.id.back)
    RelativeLayout back;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.tou)
    ImageView tou;

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;

    @BindView(R.id.view_pager)
    ViewPager view_pager;


    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Titles pair with fragments by index: "可使用" with GiftFragment and "已过期" with
     * ExpiredGiftFragment.
     */
    private String[] tabTitle = new String[]{"可使用", "已过期"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        ButterKnife.bind(this);
        // Needs the bound tou view, so it must come after ButterKnife.bind.
        Utils.initActionBarPosition(this, tou);

        // initView uses the views bound above, so it must run after ButterKnife.bind.
        initView();
        initListener();
        initdata();


    }

    private void initView() {
        title.setText("我的礼包");
        back.setVisibility(View.VISIBLE);

        // setupWithViewPager later rebuilds these tabs from the adapter's getPageTitle, which
        // returns the same two titles.
        for (int i = 0; i < tabTitle.length; i++) {
            tab_layout.addTab(tab_layout.newTab());
        }
        // This add order decides which page each tab shows; it must match tabTitle.
        fragments.add(new GiftFragment());
        fragments.add(new ExpiredGiftFragment());

        for (int i = 0; i < tabTitle.length; i++) {
            tab_layout.getTabAt(i).setText(tabTitle[i]);
        }
        GiftFmPagerAdapter fmPagerAdapter = new GiftFmPagerAdapter(getSupportFragmentManager(), tabTitle, fragments);

        view_pager.setAdapter(fmPagerAdapter);
        tab_layout.setupWithViewPager(view_pager);
        tab_layout.setTabsFromPagerAdapter(fmPagerAdapter);

    }

    @OnClick({R.id.back})
    public void onClick() {
        finish();
    }

    /**
     * Returns the fragment and title at the same position. The page count follows the fragment
     * list, so tab_title must have at least as many entries.
     */
    public class GiftFmPagerAdapter extends FragmentPagerAdapter {
        private String[] tab_title;
        private ArrayList<Fragment> fragment_list;

        public GiftFmPagerAdapter(FragmentManager fm, String[] tab_title, ArrayList<Fragment> fragment_list) {
            super(fm);
            this.tab_title = tab_title;
            this.fragment_list = fragment_list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragment_list.get(position);
        }

        @Override
        public int getCount() {
            return fragment_list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tab_title[position];
        }
    }

    private void initListener() {
    }

    private void initdata() {
    }

}
