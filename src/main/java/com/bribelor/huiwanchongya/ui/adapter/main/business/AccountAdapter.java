/*
 * Binds merchandise listings into hh_recycler_item rows. BaseQuickAdapter holds the data list and
 * calls convert for each row it shows. convert loads the game icon, then fills title, discounted
 * price, original price, game name and platform in one chained set of setText calls.
 */
package com.bribelor.huiwanchongya.ui.adapter.main.business;

import android.content.Context;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.MerchandiseInfoBean;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.MyTextUtils;
import com.bribelor.huiwanchongya.view.RadiusImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Featured listings of the trading tab (hh_recycler_item rows, as HhAdapter shows them). Taps are
 * handled by the host through setOnItemClickListener.
 */
public class AccountAdapter extends BaseQuickAdapter<MerchandiseInfoBean, BaseViewHolder> {

    public AccountAdapter(Context context, List<MerchandiseInfoBean> data) {
        super(R.layout.hh_recycler_item, data);
        // mContext is inherited from BaseQuickAdapter; it is set here from the constructor
        // argument.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchandiseInfoBean item) {
        // Fetched as RadiusImageView so Glide can load the icon into it directly.
        RadiusImageView ivImage = helper.getView(R.id.iv_image);
        // A price "30" becomes "￥30"; the range 0 to 1 passed to setTextSize covers only the ￥
        // character.
        Utils.fillImageGlide(ivImage, item.getBusiness_game_icon());
        // Only the leading ￥ is resized in the price.
        helper.setText(R.id.tv_title, item.getBusiness_name())
                .setText(R.id.tv_price, MyTextUtils.setTextSize("￥" + item.getBusiness_discount_price(), 0, 1))
                .setText(R.id.tv_price_yuan, "￥" + item.getAccount_used_money())
                .setText(R.id.tv_game_name, item.getBusiness_game_name())
                .setText(R.id.tv_platform, item.getPlatform_name());
    }
}
