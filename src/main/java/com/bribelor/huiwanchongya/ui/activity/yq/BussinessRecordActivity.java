package com.bribelor.huiwanchongya.ui.activity.yq;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.ui.adapter.my.BussinessRecordAdapter;
import com.bribelor.huiwanchongya.utils.Utils;

/**
 * 交易记录: the user's trade orders in four tabs, one BussinessRecordFragment each
 * (business_order_type "0" all, "1", "2", "3" as v3.user/businessOrderList reads them).
 */
public class BussinessRecordActivity extends BaseActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Same order as the pages of BussinessRecordAdapter.
     */
    private final String[] tabTitles = new String[]{"全部", "待发货", "已完成", "已退款"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_order);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        back.setVisibility(View.VISIBLE);
        title.setText("交易记录");
        for (String tabTitle : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
        }
        viewPager.setAdapter(new BussinessRecordAdapter(getSupportFragmentManager()));
        viewPager.setOffscreenPageLimit(3);
        // The adapter has no page titles, so tabs and pages are kept in step by hand.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        finish();
    }
}
