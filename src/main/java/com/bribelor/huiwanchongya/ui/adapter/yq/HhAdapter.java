/*
 * Shows merchandise rows in a RecyclerView, capped at six. setList replaces the adapter's copy of
 * the beans and refreshes. Each bind fills the image, texts and prices, and sets a row click that
 * opens one of two detail screens chosen by the bean's type, passing the business id as a string
 * extra.
 */
package com.bribelor.huiwanchongya.ui.adapter.yq;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.MerchandiseInfoBean;
import com.bribelor.huiwanchongya.ui.activity.yq.DaoJuActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.ZhangHaoActivity;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.MyTextUtils;
import com.bribelor.huiwanchongya.view.DrawLineTextView;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class HhAdapter extends RecyclerView.Adapter<HhAdapter.HhViewHolder> {
    private List<MerchandiseInfoBean> list = new ArrayList<>();
    private Context mContext;
    private String TAG = "HhAdapter";

    public HhAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the adapter's contents with a copy of the given list. The list must not be null,
     * because addAll would fail after the clear.
     */
    public void setList(List<MerchandiseInfoBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public HhViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HhViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hh_recycler_item, parent, false));
    }


    @Override
    public void onBindViewHolder(HhViewHolder holder, int position) {
        final MerchandiseInfoBean dataBean = list.get(position);
        Utils.fillImageGlide(holder.ivImage,dataBean.getBusiness_game_icon());
        holder.tvTitle.setText(dataBean.getBusiness_name());
        // The price gets a leading ￥, and the range 0 to 1 handed to setTextSize covers exactly
        // that sign.
        holder.tvPrice.setText(MyTextUtils.setTextSize("￥"+dataBean.getBusiness_discount_price(),0,1));
        holder.tvPriceYuan.setText("￥"+dataBean.getAccount_used_money());
        holder.tvGameName.setText(dataBean.getBusiness_game_name());
        holder.tvPlatform.setText(dataBean.getPlatform_name());
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens the account screen and type 2 opens the prop screen. Any other type
                // makes the click do nothing. The id is turned into a string with +"", so the
                // receiver reads a String extra.
                if (dataBean.getType() == 1) {
                    mContext.startActivity(new Intent(mContext, ZhangHaoActivity.class)
                            .putExtra("business_id", dataBean.getBusiness_id()+""));
                } else if (dataBean.getType() == 2) {
                    mContext.startActivity(new Intent(mContext, DaoJuActivity.class)
                            .putExtra("business_id", dataBean.getBusiness_id()+""));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // At most six items are shown even if more were set.
        if(list.size() > 6){
            return 6;
        }else{
            return list.size();
        }
    }

    public class HhViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_image)
        RadiusImageView ivImage;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_price_yuan)
        DrawLineTextView tvPriceYuan;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.tv_platform)
        TextView tvPlatform;
        @BindView(R.id.root_layout)
        RelativeLayout rootLayout;

        /**
         * ButterKnife.bind fills the annotated fields here through
         * HhAdapter$HhViewHolder_ViewBinding. Without it, every field would stay null in
         * onBindViewHolder.
         */
        public HhViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
