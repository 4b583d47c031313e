/*
 * Binds one round game icon per related game in a topic, loading each with Glide through a
 * rounding transform and falling back to the app logo while loading or on failure. A second image
 * stacked on the icon gets a translucent round background whose strength depends on the icon's
 * position and on how many items the adapter holds, giving the overlapping icons a graded look.
 * The first item also has its frame margins zeroed.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.GameSpecialBean;
import com.bribelor.huiwanchongya.view.CustomCircleImageView;
import com.bribelor.huiwanchongya.view.GlideRoundImage;

public class GamesSpecialDecIconAdapter extends BaseQuickAdapter<GameSpecialBean.TopicAboutListBean, BaseViewHolder> {

    private String TAG = GamesSpecialDecIconAdapter.class.getSimpleName();

    public GamesSpecialDecIconAdapter() {
        super(R.layout.holder_games_dec_special_icon);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameSpecialBean.TopicAboutListBean item) {

        CustomCircleImageView iv_near_icon = (CustomCircleImageView) helper.getView(R.id.icon_img);
        CustomCircleImageView iv_near_icon_shadow = (CustomCircleImageView) helper.getView(R.id.icon_img_shadow);

        Glide.with(mContext)
                .load(item.getIconurl())
                .transform(new GlideRoundImage())
                .placeholder(R.mipmap.logo)
                .error(R.mipmap.logo)
                .into(iv_near_icon);

        FrameLayout fragment_layout = (FrameLayout) helper.getView(R.id.fragment_layout);

        // One item shows no overlay. With two, position 0 gets the alpha80 shape and position 1
        // the alpha100 one. With three or more, positions 0, 1 and 2 get alpha50, alpha80 and
        // alpha100; position 2 does not set visibility, and positions from 3 on change neither
        // background nor visibility, keeping whatever the view already had.
        if (getItemCount() == 1){
            iv_near_icon_shadow.setVisibility(View.GONE);
        }else if (getItemCount() == 2) {
            switch (helper.getPosition()) {
                case 0:
                    iv_near_icon_shadow.setBackgroundResource(R.drawable.shape_round_touxiang_alpha80);
                    iv_near_icon_shadow.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    iv_near_icon_shadow.setBackgroundResource(R.drawable.shape_round_touxiang_alpha100);
                    iv_near_icon_shadow.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            switch (helper.getPosition()) {
                case 0:
                    iv_near_icon_shadow.setBackgroundResource(R.drawable.shape_round_touxiang_alpha50);
                    iv_near_icon_shadow.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    iv_near_icon_shadow.setBackgroundResource(R.drawable.shape_round_touxiang_alpha80);
                    iv_near_icon_shadow.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    iv_near_icon_shadow.setBackgroundResource(R.drawable.shape_round_touxiang_alpha100);
                    break;
            }
        }

        // Only position 0 has its frame margins set to zero; other positions leave the margins as
        // they are.
        if (helper.getPosition() == 0)
            setMargins(fragment_layout, 0, 0, 0, 0);
    }

    /**
     * Applies the margins only when the view's layout params support margins, then requests layout
     * so the change is measured and drawn; with any other params it does nothing.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}
