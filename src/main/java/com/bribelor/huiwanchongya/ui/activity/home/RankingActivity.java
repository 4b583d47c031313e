/*
 * Shows four ranking pages in a ViewPager under a RadioGroup of four buttons, with an indicator
 * line a quarter of the screen wide that slides under the active button. Checking a button moves
 * the pager, and selecting a page checks the matching button, so the two stay in step. The intent
 * extra "type" from 1 to 4 opens page 0 to 3, and any other value keeps the first page.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.ui.adapter.home.PaiHangFragmentAdapter;
import com.bribelor.huiwanchongya.utils.Utils;

/**
 * 排行榜
 */
public class RankingActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.btn_group)
    RadioGroup btnGroup;
    @BindView(R.id.line)
    ImageView line;
    @BindView(R.id.kf_viewpager)
    ViewPager kfViewpager;
    private int screenWidth;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.btn_new)
    RadioButton btnNew;
    @BindView(R.id.btn_tuijian)
    RadioButton btnTuijian;
    @BindView(R.id.btn_hot)
    RadioButton btnHot;
    @BindView(R.id.btn_down)
    RadioButton btnDown;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this,tou);
        int type = getIntent().getIntExtra("type", 0);
        Log.e("传过来的type++++++++++：",type+"");
        title.setText("排行榜");
        back.setVisibility(View.VISIBLE);
        // initdata attaches the adapter first, since the setCurrentItem calls below need it in
        // order to move to the requested page.
        initdata();
        // Example: type 3 opens page 2, whose button is btn_hot.
        switch (type){
            case 1:
                kfViewpager.setCurrentItem(0);
                break;
            case 2:
                kfViewpager.setCurrentItem(1);
                break;
            case 3:
                kfViewpager.setCurrentItem(2);
                break;
            case 4:
                kfViewpager.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    private void initdata() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line.getLayoutParams();
        // The line is as wide as one of the four buttons, for example 270 px on a 1080 px screen.
        layoutParams.width = screenWidth / 4;
        line.setLayoutParams(layoutParams);

        // A limit of 3 keeps pages up to three positions away alive, which covers indexes 0 to 3
        // from any page, so switching tabs does not rebuild them.
        kfViewpager.setOffscreenPageLimit(3);
        PaiHangFragmentAdapter commonFragmentAdapter = new PaiHangFragmentAdapter(getSupportFragmentManager());
        kfViewpager.setAdapter(commonFragmentAdapter);
        btnGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.btn_new:
                        kfViewpager.setCurrentItem(0);
                        break;
                    case R.id.btn_tuijian:
                        kfViewpager.setCurrentItem(1);
                        break;
                    case R.id.btn_hot:
                        kfViewpager.setCurrentItem(2);
                        break;
                    case R.id.btn_down:
                        kfViewpager.setCurrentItem(3);
                        break;
                }
            }
        });
        kfViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line.getLayoutParams();
                // The left margin follows the swipe. On a 1080 px screen, position 1 with offset
                // 0.5 gives 1.5 × 270 = 405 px, halfway between the second and third buttons.
                layoutParams.leftMargin = (int) (((float) position + positionOffset) * ((float) screenWidth) / 4f);
                line.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button that is already checked changes nothing, so the button
                // listener and the page listener do not keep calling each other in a loop.
                switch (position) {
                    case 0:
                        btnNew.setChecked(true);
                        break;
                    case 1:
                        btnTuijian.setChecked(true);
                        break;
                    case 2:
                        btnHot.setChecked(true);
                        break;
                    case 3:
                        btnDown.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
