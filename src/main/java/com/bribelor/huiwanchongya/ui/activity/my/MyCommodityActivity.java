/*
 * Shows the user's own listings in five tabs, one per listing state: waiting for review, on the
 * shelf, sold, taken down and rejected. initView sets the layout, binds views, sets the title,
 * calls initData and wires the back button to finish. initData creates one fragment per state and
 * puts them into a FragmentPagerAdapter built from the same-ordered title array. It then attaches
 * a SlidingTabLayout to the ViewPager so the tabs and the pages stay in step.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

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
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseFragmentActivity;
import com.bribelor.huiwanchongya.ui.fragment.my.mycommoditys.MyComPutOnTheShelfFragment;
import com.bribelor.huiwanchongya.ui.fragment.my.mycommoditys.MyComRejectedFragment;
import com.bribelor.huiwanchongya.ui.fragment.my.mycommoditys.MyComRemovedFromShelfFragment;
import com.bribelor.huiwanchongya.ui.fragment.my.mycommoditys.MyComSoldFragment;
import com.bribelor.huiwanchongya.ui.fragment.my.mycommoditys.MyComTobeReviewedFragment;
import com.bribelor.huiwanchongya.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyCommodityActivity extends BaseFragmentActivity {

    @BindView(R.id.tab_sliding)
    SlidingTabLayout tabSliding;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tou)
    ImageView tou;
    /**
     * Tab labels by position. They must keep the same length and order as fragments, because the
     * adapter reads both with one index.
     */
    private String[] tabTitle = new String[]{"待审核", "已上架", "已售出","已下架","已驳回"};
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    public void initView() {
        setContentView(R.layout.activity_my_commodity);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this,tou);
        title.setText("我的商品");
        back.setVisibility(View.VISIBLE);

        initData();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initData() {
        MyComTobeReviewedFragment  myComTobeReviewedFragment  = new MyComTobeReviewedFragment();//待审核上架
        MyComPutOnTheShelfFragment myComPutOnTheShelfFragment = new MyComPutOnTheShelfFragment();//已上架
        MyComSoldFragment          myComSoldFragment          = new MyComSoldFragment();//已售出
        MyComRemovedFromShelfFragment myComRemovedFromShelfFragment = new MyComRemovedFromShelfFragment();//已下架
        MyComRejectedFragment      myComRejectedFragment      = new MyComRejectedFragment();//已驳回
        // The order of these adds sets the page order and must match tabTitle.
        fragments.add(myComTobeReviewedFragment);
        fragments.add(myComPutOnTheShelfFragment);
        fragments.add(myComSoldFragment);
        fragments.add(myComRemovedFromShelfFragment);
        fragments.add(myComRejectedFragment);
        MyCommodityPagerAdapter adapter = new MyCommodityPagerAdapter(getSupportFragmentManager(), tabTitle, fragments);
        viewPager.setAdapter(adapter);
        // With five pages, a limit of 4 keeps every page alive from any position. For example, on
        // page 0 the pages 1 to 4 stay created, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        // A blue indicator at alpha 220 out of 255.
        tabSliding.setIndicatorColor(Color.argb(220, 46, 159, 255));
        tabSliding.setTabSpaceEqual(true);
        tabSliding.setIndicatorWidthEqualTitle(true);
        // Called after setAdapter, since the tab strip builds its tabs from the pager's adapter
        // and its page titles.
        tabSliding.setViewPager(viewPager);
    }

    private void initListener() {

    }

    /**
     * Serves pages and titles by position from the two collections it is given. getCount comes
     * from the fragment list, so a title array shorter than that list would throw in getPageTitle.
     */
    private class MyCommodityPagerAdapter extends FragmentPagerAdapter {
        private String[] tab_title;
        private List<Fragment> fragment_list;

        public MyCommodityPagerAdapter(FragmentManager fm, String[] tab_title, List<Fragment> fragment_list) {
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
