/*
 * Full-screen pager of image URLs with a row of dot indicators. onCreate reads the extras, builds
 * one dot per URL and then attaches PreviewAdapter, which creates an ImageView for each page on
 * demand. A page-change listener moves the enabled state between dots, using mPreviousPos. The
 * dots are added before setCurrentItem can run, so the listener always finds them.
 */
package com.bribelor.huiwanchongya.ui.activity.yq;

import android.app.Activity;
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

/**
 * Full-screen preview of the "imgUrls" images, opened at index "pos"; tapping an image closes it.
 */
public class ImagePreviewActivity extends Activity {

    private ViewPager viewPager;
    private LinearLayout homeCircle;
    private String[] imgUrls;
    /**
     * Index of the dot that is currently enabled. It starts at 0, matching the loop that enables
     * only the first dot.
     */
    private int mPreviousPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        // On API 19 and above the status bar is made translucent, so the images can extend under
        // it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        int pos = getIntent().getIntExtra("pos", 0);
        imgUrls = getIntent().getStringArrayExtra("imgUrls");
        if (imgUrls == null) {
            // A missing array becomes empty, giving zero pages and zero dots instead of a null
            // dereference later.
            imgUrls = new String[0];
        }
        viewPager = findViewById(R.id.viewPager);
        homeCircle = findViewById(R.id.home_circle);
        // One dot per image; the enabled dot marks the page shown.
        for (int i = 0; i < imgUrls.length; i++) {
            ImageView dot = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                // Every dot except the first gets a 15-pixel gap on its left.
                layoutParams.leftMargin = 15;
            }
            dot.setLayoutParams(layoutParams);
            dot.setBackgroundResource(R.drawable.indicater);
            dot.setEnabled(i == 0);
            homeCircle.addView(dot);
        }
        viewPager.setAdapter(new PreviewAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // E.g. swiping from page 0 to page 1 disables dot 0, enables dot 1 and stores 1.
                homeCircle.getChildAt(mPreviousPos).setEnabled(false);
                homeCircle.getChildAt(position).setEnabled(true);
                mPreviousPos = position;
            }
        });
        // Page 0 is already shown, and a value outside the array is ignored; e.g. pos 3 with two
        // images leaves the pager on page 0.
        if (pos > 0 && pos < imgUrls.length) {
            viewPager.setCurrentItem(pos);
        }
    }

    class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(ImagePreviewActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Tapping any image closes the whole preview.
            image.setOnClickListener(v -> finish());
            Utils.fillImageGlide(image, imgUrls[position]);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages that leave the pager's keep range are removed; instantiateItem builds a fresh
            // ImageView when they come back.
            container.removeView((View) object);
        }
    }
}
