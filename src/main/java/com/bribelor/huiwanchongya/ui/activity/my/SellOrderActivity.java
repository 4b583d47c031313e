/*
 * Shows the sold-orders screen as five tabs over a ViewPager. initView builds one
 * SellOrderFragment per title, passing the tab index 0 to 4, and hands titles and fragments to
 * FragmentViewPagerAdapter, so the order of tabTitles must match the fragment indexes. Back closes
 * the screen.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.ui.adapter.my.FragmentViewPagerAdapter;
import com.bribelor.huiwanchongya.ui.fragment.my.SellOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class SellOrderActivity extends BaseActivity {

    private List<Fragment> fragmentList;
    private String[] tabTitles;
    private String TAG = "SellOrderActivity";
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.chaxun)
    TextView chaxun;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.pay_caption)
    ImageView payCaption;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_order);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }


    private void initView() {
        back.setVisibility(View.VISIBLE);
        title.setText("我卖出的");
        // The index of each title is the value passed to its fragment, for example "已发货" gets 2.
        tabTitles = new String[]{"待支付", "待发货", "已发货", "已取消", "已退款"};
        fragmentList = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
            fragmentList.add(new SellOrderFragment(i));
        }
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), tabTitles, fragmentList);
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter, removing those added in the loop,
        // and setTabsFromPagerAdapter does the same again.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
    }

    private void initListener() {
    }

    private void initData() {
    }


    @OnClick({R.id.back, R.id.chaxun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
