/*
 * Shows fund details on two pages, switched either by a pair of radio buttons or by swiping. A
 * ViewPager and a RadioGroup are kept in step in both directions. An indicator line, half the
 * screen wide, slides beneath the buttons to follow the pager's scroll position. The screen width
 * is measured once in initdata and used both to size the line and to place it during scrolling.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.os.Bundle;
import android.util.DisplayMetrics;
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
import com.bribelor.huiwanchongya.ui.adapter.my.CapitalActivityAdapter;
import com.bribelor.huiwanchongya.utils.Utils;

public class CapitaldetailsActivity extends BaseActivity {
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.btn_yue)
    RadioButton btn_yue;
    @BindView(R.id.btn_shouyi)
    RadioButton btn_shouyi;
    @BindView(R.id.btn_group)
    RadioGroup btnGroup;
    @BindView(R.id.line)
    ImageView line;
    @BindView(R.id.kf_viewpager)
    ViewPager kfViewpager;

    /**
     * Screen width in pixels, set in initdata before either listener is attached, so the scroll
     * callback never sees it unset.
     */
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capitaldetails);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        title.setText("资金明细");
        back.setVisibility(View.VISIBLE);
        initdata();
    }


    private void initdata() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        //设置线的长度
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) line.getLayoutParams();
        // Half the width, because there are exactly two buttons for the line to sit under.
        params1.width = screenWidth / 2;
        line.setLayoutParams(params1);
        //设置缓存的页面数
        kfViewpager.setOffscreenPageLimit(1);
        //适配器
        CapitalActivityAdapter adapter = new CapitalActivityAdapter(getSupportFragmentManager());
        kfViewpager.setAdapter(adapter);
        //设置RadioGroup的监听
        btnGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each button to its page: the balance button goes to page 0 and the earnings
                // button to page 1.
                switch (checkedId) {
                    case R.id.btn_yue:
                        kfViewpager.setCurrentItem(0);
                        break;

                    case R.id.btn_shouyi:
                        kfViewpager.setCurrentItem(1);
                        break;

                }
            }
        });
        kfViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line.getLayoutParams();
                // Here i is the page index and v is the fraction scrolled toward the next page. On
                // a 1080-pixel screen, halfway between pages gives (0 + 0.5) * 540 = 270, and
                // resting on page 1 gives 540.
                params.leftMargin = (int) ((i + v) * screenWidth / 2.0F);
                line.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping checks the matching button, so the radio group reflects pages reached by
                // gesture as well as by tapping.
                switch (position) {
                    case 0:
                        btn_yue.setChecked(true);
                        break;
                    case 1:
                        btn_shouyi.setChecked(true);
                        break;


                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
