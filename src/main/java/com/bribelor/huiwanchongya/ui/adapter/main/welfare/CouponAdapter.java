/*
 * Renders GiftBean coupons in the welfare_coupon_item layout through BaseQuickAdapter, and hands
 * each bean and the stored Context to CouponHolder.updata.
 */
package com.bribelor.huiwanchongya.ui.adapter.main.welfare;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.GiftBean;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<GiftBean, CouponHolder> {

    private Context context;

    public CouponAdapter(Context context, List<GiftBean> data) {
        super(R.layout.welfare_coupon_item, data);
        this.context = context;
    }

    @Override
    protected void convert(CouponHolder holder, GiftBean item) {
        holder.updata(context, item);
    }

}
