/*
 * Shows a full-screen pager of image URLs passed in the "imgUrls" extra, with a row of dot
 * indicators under it. onCreate copies the array into topTus, then initView finds the views, adds
 * one dot per image, sets the adapter and jumps to the "pos" page. The page listener enables the
 * dot for the new page and disables the one before it. The dots are added before the listener and
 * setCurrentItem so that getChildAt finds them. Tapping any image closes the activity.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class ScreenshotsActivity extends Activity  {

    private ViewPager viewPager;
    private MyAdapter adapter;

    private LinearLayout home_circle;

    /**
     * Index of the dot that is currently enabled; it starts at 0 to match the first dot, which is
     * left enabled.
     */
    private int mPreviousPos;
    private List<String> topTus;
    /**
     * The page shown first, from the "pos" extra, defaulting to 0.
     */
    private int pos;
    private String flag;
    private String [] arrayExtra;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);

        // The translucent status bar flag is added only on API 19 and later, where it exists.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        Intent intent = getIntent();
        pos = intent.getIntExtra("pos", 0);
        flag = getIntent().getStringExtra("flag");
        arrayExtra = getIntent().getStringArrayExtra("imgUrls");
        topTus = new ArrayList<>();
        // Copied into a list that both the adapter and the page listener index by page position.
        for (int i = 0; i < arrayExtra.length; i++) {
            topTus.add(arrayExtra[i]);
        }
        initViews();
    }

    public void initViews() {

        initView();
    }

    /**
     * 初始化圆点
     */
    private void initData() {

        for (int i = 0; i < topTus.size(); i++) {
            // Built with the xUtils application context rather than this activity.
            ImageView image = new ImageView(x.app());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first dot keeps its default params and enabled state, so it marks page 0; every
            // later dot gets a 15 px left margin and starts disabled.
            if (i != 0) {
                //不是第一个图片指示器 设置左边距
                layoutParams.leftMargin = 15;
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setLayoutParams(layoutParams);
                //没有被选中
                image.setEnabled(false);
            }
            image.setBackgroundResource(R.drawable.indicater);
            home_circle.addView(image);
        }
    }

    private void initView() {

        viewPager = findViewById(R.id.viewPager);
        home_circle = findViewById(R.id.home_circle);
        initViewPagerNum();
    }

    private void initViewPagerNum() {

        //往home_circle里添加点
        initData();
        //设置Viewpager
        adapter = new MyAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        viewPager.setCurrentItem(pos);
    }

    //mViewPager的滑动监听事件
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            //取余
            int newPos = position % topTus.size();
            //更改指示器背景
            home_circle.getChildAt(newPos).setEnabled(true);
            home_circle.getChildAt(mPreviousPos).setEnabled(false);
            //更新位置
            mPreviousPos = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * ViewPager的适配器
     **/
    class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // One page per URL, with no extra pages for wrapping around.
            return topTus.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is its own ImageView, as returned by instantiateItem.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            //创建imageView
            View view = new ImageView(getApplicationContext());
            ImageView image = (ImageView) view;
            //图片按比例居中显示
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_CENTER);
            ((ImageView) view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any tap on the image closes the viewer.
                    finish();
                }
            });
            //加载图片并添加到容器中
            Utils.fillImageGlide(image,topTus.get(position));
            container.addView(view);
            //返回View
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
