/*
 * Hosts the "my games" screen: four tabs over a ViewPager, each page a fragment for downloaded,
 * recharged, reserved or collected games. initView sets the layout, binds views with ButterKnife,
 * places the header and calls initdata, which builds the tabs, fragments and adapter. The collect
 * fragment is also kept in a field so that onRestart can tell it to refresh when it is the page
 * being shown.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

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
import com.bribelor.huiwanchongya.base.BaseFragmentActivity;
import com.bribelor.huiwanchongya.ui.fragment.my.CollectFragment;
import com.bribelor.huiwanchongya.ui.fragment.my.DownGameFragment;
import com.bribelor.huiwanchongya.ui.fragment.my.RechargeGameFragment;
import com.bribelor.huiwanchongya.ui.fragment.my.ReserveGameFragment;
import com.bribelor.huiwanchongya.utils.Utils;

import java.util.ArrayList;

/**
 * 我的游戏
 */
public class MyGameActivity extends BaseFragmentActivity {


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

    private String[] tabTitle = new String[]{"已下载", "已充值", "已预约", "已收藏"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Same instance as the last entry in fragments, kept so onRestart can reach it.
     */
    private CollectFragment collectFragment;

    /**
     * Forwards onRestart only when the collect tab is the current pager page (user-visible hint)
     * and its view is visible. Returning to this screen while another tab is shown does not
     * refresh it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (collectFragment!=null){
            boolean b = collectFragment.getUserVisibleHint();
            boolean visible = collectFragment.isVisible();//是否处于可见状态
            if (b && visible){
                collectFragment.onRestart();
            }
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_mygame);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        title.setText("我的游戏");
        back.setVisibility(View.VISIBLE);
        initdata();
    }

    private void initdata() {

        // setupWithViewPager later rebuilds the tab list from the adapter, whose getPageTitle
        // returns these same titles, so both paths give the same labels.
        for (int i = 0; i < tabTitle.length; i++) {
            tab_layout.addTab(tab_layout.newTab());
        }
        // Fragment order must match tabTitle order, because the adapter pairs the fragment and the
        // title at the same index.
        fragments.add(new DownGameFragment());
        fragments.add(new RechargeGameFragment());
        fragments.add(new ReserveGameFragment());
        collectFragment = new CollectFragment();
        fragments.add(collectFragment);

        for (int i = 0; i < tabTitle.length; i++) {
            tab_layout.getTabAt(i).setText(tabTitle[i]);
        }
        MyGamePagerAdapter fmPagerAdapter = new MyGamePagerAdapter(getSupportFragmentManager(),tabTitle, fragments);

        view_pager.setAdapter(fmPagerAdapter);
        tab_layout.setupWithViewPager(view_pager);
        tab_layout.setTabsFromPagerAdapter(fmPagerAdapter);
    }

    @OnClick({R.id.back})
    public void onClick() {
        finish();
    }

    /**
     * Serves fragments and titles by the same index. getCount uses the fragment list size, so
     * tab_title needs at least that many entries; here both have four.
     */
    public class MyGamePagerAdapter extends FragmentPagerAdapter {
        private String[] tab_title;
        private ArrayList<Fragment> fragment_list;
        public MyGamePagerAdapter(FragmentManager fm, String[] tab_title, ArrayList<Fragment> fragment_list) {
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

}
