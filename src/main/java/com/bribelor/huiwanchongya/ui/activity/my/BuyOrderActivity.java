/*
 * Shows the user's purchased orders as five tabs over a ViewPager. Each tab holds a
 * BuyOrderFragment built with its tab index.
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
import com.bribelor.huiwanchongya.ui.fragment.my.BuyOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class BuyOrderActivity extends BaseActivity {


    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.pay_caption)
    ImageView payCaption;
    @BindView(R.id.chaxun)
    TextView chaxun;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private String[] tabTitles;
    private List<Fragment> fragmentList;
    private String TAG = "BuyOrderActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_order);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();

    }


    private void initView() {
        back.setVisibility(View.VISIBLE);
        title.setText("我买到的");
        // Title order fixes the index given to each fragment: 0 awaiting payment, 1 awaiting
        // shipment, 2 shipped, 3 cancelled, 4 refunded.
        tabTitles = new String[]{"待支付", "待发货", "已发货", "已取消", "已退款"};
        fragmentList = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
            // Each fragment is created in the same pass as its tab, so fragment i always sits at
            // tab position i and uses title i.
            fragmentList.add(new BuyOrderFragment(i));
        }
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), tabTitles, fragmentList);
        viewPager.setAdapter(adapter);
        // Links the two widgets both ways, so tapping a tab turns the page and swiping the page
        // selects the tab.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
    }

    private void initListener() {

    }

    private void initData() {

    }

    /**
     * Only back is handled, and any other bound view's click falls through the switch without
     * effect.
     */
    @OnClick({R.id.back, 2131297836})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
