/*
 * Fills one VIP level card from a VIPBean: the level number and name, a background image loaded
 * from vip_icon, and a progress area. What the progress area shows depends on how the card's level
 * compares with the user's current level. All of this is done in initView, which onCreateView runs
 * after binding the views and only when a bean was given.
 */
package com.bribelor.huiwanchongya.ui.fragment.my;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseFragment;
import com.bribelor.huiwanchongya.bean.VIPBean;

import java.util.List;

public class MyPrivilegeFragment extends BaseFragment {

    @BindView(R.id.tv_vip_rank)
    TextView tvVipRank;
    @BindView(R.id.tv_vip_rank2)
    TextView tvVipRank2;
    @BindView(R.id.tv_vip_progress)
    TextView tvVipProgress;
    @BindView(R.id.vip_progress)
    RoundCornerProgressBar vipProgress;
    @BindView(R.id.tv_vip_level)
    TextView tvVipLevel;
    @BindView(R.id.tv_upgrade_progress)
    TextView tvUpgradeProgress;
    @BindView(R.id.tv_vip_next_level)
    TextView tvVipNextLevel;
    @BindView(R.id.relative_layout)
    LinearLayout relativeLayout;
    @BindView(R.id.layout_level)
    LinearLayout layoutLevel;
    @BindView(R.id.layout_progress)
    LinearLayout layoutProgress;

    /**
     * Level data for the card, set only by the one-argument constructor.
     */
    private VIPBean vipBean;
    private List<String> vipImgs;
    /**
     * initView reads vipBean without checks, so onCreateView calls it only when vipBean is set.
     */
    public MyPrivilegeFragment(VIPBean vipBean) {
        this.vipBean = vipBean;
    }

    /**
     * Used when the system recreates the fragment; without a vipBean the card stays empty.
     */
    public MyPrivilegeFragment() {
    }

    public void setVipImgs(List<String> vipImgs){
        this.vipImgs = vipImgs;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 通过inflater方法传递进来的View对象的布局
        View view = inflater.inflate(R.layout.fragment_my_privilege, container, false);
        // 运行butterknife
        ButterKnife.bind(this, view);
        if (vipBean != null) {
            initView();
        }
        initData();
        return view;
    }

    private void initView() {
        // Glide decodes the icon into a Bitmap, which becomes the card background once it is
        // ready; onLoadCleared leaves the background as it is.
        Glide.with(getActivity()).asBitmap().load(vipBean.vip_icon).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Drawable drawable = new BitmapDrawable(resource);
                relativeLayout.setBackground(drawable);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });

        tvVipRank.setText(vipBean.vip_level + "");
        tvVipRank2.setText(vipBean.vip_level_name);
        // The branches below compare this card's vip_level with the user's current level: lower,
        // equal or higher.
        int currentLevel = vipBean.current_level_int;
        // Lower level: the bar shows progress toward vip_next_level and the level labels are
        // blank; this branch leaves layoutProgress's visibility as the layout set it.
        if(vipBean.vip_level < currentLevel) {
            tvVipProgress.setText(vipBean.vip_progress + "");
            vipProgress.setVisibility(View.VISIBLE);
            // Percentage for the bar: progress 300 against vip_next_level 1000 gives 300 / 1000 *
            // 100 = 30.0, and the float casts keep the fraction that integer division would drop.
            float result = (float) vipBean.vip_progress / (float)vipBean.vip_next_level * 100;
            vipProgress.setProgress(result);
            tvVipLevel.setText("");
            tvVipNextLevel.setText("");
            tvUpgradeProgress.setText(Html.fromHtml("达到<b>"+vipBean.vip_up_level+"</b>点经验可升级"));

        }else if (vipBean.vip_level == currentLevel) {
            layoutProgress.setVisibility(View.VISIBLE);
            vipProgress.setVisibility(View.VISIBLE);
            tvVipProgress.setText(vipBean.vip_progress + "");
            float result = (float) vipBean.vip_progress / (float)vipBean.vip_next_level * 100;
            vipProgress.setProgress(result);
            // Level 10 as the current level has no next level, so the labels are blanked and a
            // top-level message is shown instead.
            if(vipBean.current_level && vipBean.vip_level == 10) {
                tvVipLevel.setText("");
                tvVipNextLevel.setText("");
                tvUpgradeProgress.setText("已经是最高等级了！");
            }else {
                tvVipLevel.setText("v" + vipBean.vip_level);
                tvVipNextLevel.setText("v" + (vipBean.vip_level + 1));
                // Points still needed: vip_next_level 1000 minus progress 300 gives 700, shown in
                // bold through Html.fromHtml.
                tvUpgradeProgress.setText(Html.fromHtml("还差<b>" + (vipBean.vip_next_level - vipBean.vip_progress) + "</b>点经验值可升级"));
            }
        }else if(vipBean.vip_level > currentLevel) {
            // Higher level: INVISIBLE keeps the progress row's space in the layout, GONE removes
            // the bar, and only the experience needed is shown.
            layoutProgress.setVisibility(View.INVISIBLE);
            vipProgress.setVisibility(View.GONE);
            tvVipLevel.setText("");
            tvVipNextLevel.setText("");
            tvUpgradeProgress.setText(Html.fromHtml("达到<b>"+vipBean.vip_up_level+"</b>点经验可升级"));
        }
    }

    private void initData() {
    }
}
