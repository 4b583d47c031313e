/*
 * A first-launch guide screen. It reads a "first" flag from the "data" preferences. If the flag is
 * set, it goes straight to WelcomeActivity. Otherwise it shows four swipeable images with a
 * radio-button page indicator and plays a bundled video. The start button appears on the last page
 * or when the video ends; it copies promotion values from FileUtil into ConfigUtils, sets the flag
 * and then moves on.
 */
package com.bribelor.huiwanchongya.ui.activity.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.config.ConfigUtils;
import com.bribelor.huiwanchongya.utils.file.FileUtil;
import com.bribelor.huiwanchongya.view.FixedTextureVideoView;

import java.util.ArrayList;
import java.util.List;

public class LeadActivity extends BaseActivity {
    @BindView(R.id.lead_vp)
    ViewPager leadVp;
    @BindView(R.id.lead_rg)
    RadioGroup leadRg;
    @BindView(R.id.lead_btn)
    Button leadBtn;
    @BindView(R.id.videoView)
    FixedTextureVideoView videoView;
    private ConfigUtils mConfig;

    private SharedPreferences sp;

    private String videoPath;//当前分辨率下视频地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //去除标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除信息栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // This must come after requestWindowFeature, because window features cannot be requested
        // once content has been added.
        setContentView(R.layout.activity_lead);

        // Binding must follow setContentView so that the bound views already exist.
        ButterKnife.bind(this);

        //获取Sharedpreferences对象
        sp = getSharedPreferences("data", MODE_PRIVATE);

        //获取first的值
        boolean first = sp.getBoolean("first", false);

        // Returning users skip setup: mConfig stays null and no listeners are set. start, which
        // needs mConfig, is reachable only through the button wired on the other branch.
        if (first) {
            toWelcome();
        } else {
            mConfig = new ConfigUtils(this);

            initListener();
            initData();
        }

    }


    private void initListener() {
        leadBtn.setOnClickListener(v -> start());


        leadVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            //重写该方法，当前页面被选中时，选中当前页面对应的指示点
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) leadRg.getChildAt(position)).setChecked(true);

                // Index 3 is the last of the four pages. The cast above assumes the radio group
                // holds one RadioButton per page, in order.
                if (position == 3) {
                    leadBtn.setVisibility(View.VISIBLE);
                } else {
                    leadBtn.setVisibility(View.GONE);
                }
            }

        });
    }

    private void start() {

        FileUtil fileUtil = new FileUtil();
        String tuiguang_tg = fileUtil.getTg();

        String tuiguang_user_id = fileUtil.getTuiguang_user_id();

        String tuiguang_promote_id = fileUtil.getTuiguang_promote_id();

        mConfig.put("tui_guang_tg", tuiguang_tg);
        mConfig.put("tui_guang_user_id", tuiguang_user_id);
        mConfig.put("tui_guang_promote_id", tuiguang_promote_id);

        //获取Editor对象
        SharedPreferences.Editor editor = sp.edit();
        //设置参数
        editor.putBoolean("first", true);
        //提交
        editor.commit();

        // commit writes the flag synchronously before leaving, so the next launch reads first as
        // true and skips this screen.
        toWelcome();
    }

    private void initData() {
        List<View> viewList = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        int[] resIdArrays = new int[]{R.drawable.welcome_new_1, R.drawable.welcome_new_2, R.drawable.welcome_new_3, R.drawable.welcome_new_4};
        for (int resId : resIdArrays) {
            // Pages are inflated without a parent because the pager adapter adds them to its
            // container itself.
            View view = inflater.inflate(R.layout.lead_image, null);
            ImageView iv = view.findViewById(R.id.lead_image_iv);
            iv.setBackgroundResource(resId);
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            viewList.add(view);
        }

        leadVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so a plain identity
                // check identifies it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The views are kept in viewList, so a page that destroyItem removed can be added
                // back when the user swipes back to it.
                View page = viewList.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // The raw resource id is appended as a decimal number to this URI. For example, a real
        // width of 720 picks advo and 1080 or more picks advo1080.
        videoPath = "android.resource://com.bribelor.huiwanchongya/";//本地资源路径
        if (dm.widthPixels < 1080) {
            videoPath += R.raw.advo;
        } else {
            videoPath += R.raw.advo1080;
        }

        videoView.setOnCompletionListener(mediaPlayer -> {
            leadBtn.setVisibility(View.VISIBLE);
        });

        // 视频加载完毕后开始播放
        videoView.setOnPreparedListener(mediaPlayer -> {
            videoView.start();
        });
        // Posting defers this until after layout, so getWidth and getHeight return the measured
        // size rather than zero.
        videoView.post(() -> {
            videoView.setFixedSize(videoView.getWidth(), videoView.getHeight());//适配屏幕
            videoView.invalidate();
            videoView.setVideoPath(videoPath);
        });

    }

    //跳转欢迎界面
    private void toWelcome() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        startActivity(intent);
        finish();
    }

}
