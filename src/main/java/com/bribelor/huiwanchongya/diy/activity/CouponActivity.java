/*
 * Shows a coupon screen whose three pages, held by a ViewPager fed from MyCouponsAdapter, are kept
 * in step with a RadioGroup of three buttons named for available, used and expired coupons.
 * Checking a button moves the pager to its page. Swiping to a page checks the matching button and
 * recolors all three labels, so either control can drive the other. initView sets the title and
 * preselects the first button, and initData attaches the adapter and both listeners. The top-right
 * text opens HowToUseActivity.
 */
package com.bribelor.huiwanchongya.diy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.diy.adapter.MyCouponsAdapter;
import com.bribelor.huiwanchongya.ui.activity.base.CommonBaseActivity;
import com.bribelor.huiwanchongya.ui.activity.my.HowToUseActivity;

public class CouponActivity extends CommonBaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.chaxun)
    TextView chaxun;
    @BindView(R.id.btn_Available)
    RadioButton btn_Available;
    @BindView(R.id.btn_Used)
    RadioButton btn_Used;
    @BindView(R.id.btn_Expired)
    RadioButton btn_Expired;
    @BindView(R.id.btn_group)
    RadioGroup btnGroup;
    @BindView(R.id.viewpager)
    ViewPager viewpager;


    /**
     * Set in initData to the display width in pixels.
     */
    private int screenWidth; // 屏幕宽度

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_diy;
    }

    @Override
    protected void initView() {
        title.setText("我的优惠券");
        // The back view is also bound in onClick below; both paths call finish, so whichever
        // listener ends up attached gives the same result.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chaxun.setVisibility(View.VISIBLE);
        chaxun.setText("使用说明");
        // The first tab is checked and colored by hand because the pager starts on page 0 without
        // calling onPageSelected.
        btn_Available.setChecked(true);
        btn_Available.setTextColor(Color.parseColor("#0978EE"));
    }

    @Override
    protected void initData() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels; // 屏幕宽度（像素）
        // Keeps one page on each side of the current one alive, so from the middle page both other
        // pages stay in memory.
        viewpager.setOffscreenPageLimit(1);
        MyCouponsAdapter pageAdapter = new MyCouponsAdapter(getSupportFragmentManager());
        viewpager.setAdapter(pageAdapter);
        btnGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Button-to-page mapping is Available 0, Used 1, Expired 2, and the reverse switch
                // in onPageSelected must keep the same pairs. Any other id is ignored.
                switch (checkedId){
                    case R.id.btn_Available:
                        viewpager.setCurrentItem(0);
                        break;
                    case R.id.btn_Expired:
                        viewpager.setCurrentItem(2);
                        break;
                    case R.id.btn_Used:
                        viewpager.setCurrentItem(1);
                        break;
                }
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // setChecked here fires onCheckedChanged, which calls setCurrentItem on the page
                // already shown; ViewPager ignores that, so the two listeners do not loop.
                switch (position){
                    case 0:
                        // Colors are set only in this method, so a tap on a button is recolored
                        // once the page change it causes arrives here. Each case gives its own
                        // button the selected color and the other two the unselected one.
                        btn_Available.setChecked(true);
                        btn_Available.setTextColor(Color.parseColor("#0978EE"));
                        btn_Used.setTextColor(Color.parseColor("#979797"));
                        btn_Expired.setTextColor(Color.parseColor("#979797"));
                        break;
                    case 1 :
                        btn_Used.setChecked(true);
                        btn_Used.setTextColor(Color.parseColor("#0978EE"));
                        btn_Available.setTextColor(Color.parseColor("#979797"));
                        btn_Expired.setTextColor(Color.parseColor("#979797"));
                        break;
                    case 2:
                        btn_Expired.setChecked(true);
                        btn_Expired.setTextColor(Color.parseColor("#0978EE"));
                        btn_Available.setTextColor(Color.parseColor("#979797"));
                        btn_Used.setTextColor(Color.parseColor("#979797"));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }


    /**
     * ButterKnife binds this method to the back view and to the instructions text.
     */
    @OnClick({R.id.back, R.id.chaxun})
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.chaxun:
                startActivity(new Intent(this, HowToUseActivity.class));
                break;
        }
    }
}
