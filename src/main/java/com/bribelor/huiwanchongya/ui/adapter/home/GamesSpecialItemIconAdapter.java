/*
 * Draws the related-game icon strip inside each topic row of GameSpecialDecRecommendAdapter, which
 * gives every row its own instance, so the item count seen here is that topic's number of related
 * games. Each icon is loaded through Glide with a rounding transform and the login user drawable
 * as placeholder and error image. A shadow image over the icon gets a round translucent background
 * chosen from the item count and position, and the first icon's frame loses its margins.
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

public class GamesSpecialItemIconAdapter extends BaseQuickAdapter<GameSpecialBean.TopicAboutListBean, BaseViewHolder> {

    private String TAG = GamesSpecialItemIconAdapter.class.getSimpleName();

    public GamesSpecialItemIconAdapter() {
        super(R.layout.holder_games_special_icon);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameSpecialBean.TopicAboutListBean item) {

        CustomCircleImageView iv_near_icon = (CustomCircleImageView) helper.getView(R.id.icon_img);
        CustomCircleImageView iv_near_icon_shadow = (CustomCircleImageView) helper.getView(R.id.icon_img_shadow);

        Glide.with(mContext)
                .load(item.getIconurl())
                .transform(new GlideRoundImage())
                .placeholder(R.drawable.user_icon_login)
                .error(R.drawable.user_icon_login)
                .into(iv_near_icon);

        FrameLayout fragment_layout = (FrameLayout) helper.getView(R.id.fragment_layout);

        // A single game hides the overlay. Two games give alpha80 then alpha100, both made
        // visible. Three or more give alpha50, alpha80 and alpha100 to positions 0 to 2, but
        // position 2 keeps its existing visibility and positions 3 and up are left untouched.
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

        // Only the first icon's frame is set to zero margins; later icons keep the margins they
        // already have.
        if (helper.getPosition() == 0)
            setMargins(fragment_layout, 0, 0, 0, 0);

    }

    /**
     * Does nothing unless the view's layout params carry margins; otherwise sets all four and
     * requests layout so the new margins take effect on the next pass.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }


}
