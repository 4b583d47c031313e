/*
 * Fills one page of the home banner carousel from a TopTuBean.DataBean: the banner picture, and
 * over it a semi-transparent panel with the game's icon, name, category, features and discount
 * badge. The banner library calls onBind for each page and inflates the layout returned by
 * getLayoutId.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.widget.banner.holder.ViewHolder;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.TopTuBean;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.view.RadiusImageView;

public class HomeBannerViewHolder implements ViewHolder<TopTuBean.DataBean> {

    @Override
    public void onBind(View view, TopTuBean.DataBean dataBean, int position, int size) {
        RadiusImageView imageView = (RadiusImageView) view.findViewById(R.id.home_banner_image);
        Utils.fillImageGlide(imageView, dataBean.getBannerUrl());
        ImageView gameIcon = (ImageView) view.findViewById(R.id.home_banner_game_icon);
        TextView gameName = (TextView) view.findViewById(R.id.home_banner_game_name);
        TextView gameType = (TextView) view.findViewById(R.id.home_banner_game_type);
        TextView gameFeatures = (TextView) view.findViewById(R.id.home_banner_game_features);
        TextView gameDiscount = (TextView) view.findViewById(R.id.home_banner_game_discount);
        ConstraintLayout gameLayout = (ConstraintLayout) view.findViewById(R.id.home_banner_game_layout);
        // Alpha runs from 0 to 255, so 110 leaves the panel background a little under half opaque.
        gameLayout.getBackground().setAlpha(110);
        String gameDiscountStr = dataBean.getDiscount();
        // A null discount or exactly "10.00" hides the badge; any other value must be non-empty,
        // since its last character is cut off below.
        if(gameDiscountStr==null||"10.00".equals(gameDiscountStr)){
            gameDiscount.setVisibility(View.GONE);
        }else{
            gameDiscount.setVisibility(View.VISIBLE);
            // Drops the last character and appends the discount character: "8.50" becomes "8.5"
            // plus that character, length 4, so start is 3 and end is 4 and the span covers only
            // the appended character.
            String discountText = gameDiscountStr.substring(0, gameDiscountStr.length() - 1) + "折";
            int start = discountText.length() - 1;
            int end =  discountText.length();
            SpannableString spanString = new SpannableString(discountText);
            // Shrink the trailing discount character
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.65f);
            spanString.setSpan(sizeSpan,start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            gameDiscount.setText(spanString);
        }
        Utils.fillImageGlide(gameIcon, dataBean.getGameIcon());
        gameName.setText(dataBean.getGameName());
        gameType.setText(dataBean.getGameClassifyName());
        gameFeatures.setText(dataBean.getGameFeatures());
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_xbanner_item_image;
    }
}
