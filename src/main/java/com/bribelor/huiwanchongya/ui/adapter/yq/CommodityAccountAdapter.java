/*
 * Shows account listings in a RecyclerView and opens the detail screen for the one tapped. Callers
 * either replace the rows with setList or append a page with addList; both copy the given beans
 * into the adapter's own list and redraw every row. onBindViewHolder fills a ButterKnife-bound
 * holder from the bean at that position. It also sets a click listener that sends that listing's
 * id to ZhangHaoActivity.
 */
package com.bribelor.huiwanchongya.ui.adapter.yq;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.PropInfoBean;
import com.bribelor.huiwanchongya.ui.activity.yq.ZhangHaoActivity;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.shadowutils.OtherUtil;
import com.bribelor.huiwanchongya.utils.zhengli.MyTextUtils;

import java.util.ArrayList;
import java.util.List;

public class CommodityAccountAdapter extends RecyclerView.Adapter<CommodityAccountAdapter.CommodityAccountHolder> {
    private Context mContext;
    /**
     * The adapter's own list: callers' lists are copied in with addAll, so later changes to them
     * do not show until the next setList or addList.
     */
    private List<PropInfoBean> list = new ArrayList<>();
    private String TAG = "CommodityAccountAdapter";

    public CommodityAccountAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setList(List<PropInfoBean> list) {
        // Clearing first makes setList a full replace, unlike addList, which keeps the rows
        // already shown.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addList(List<PropInfoBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommodityAccountHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CommodityAccountHolder(LayoutInflater.from(mContext).inflate(R.layout.business_account_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommodityAccountAdapter.CommodityAccountHolder holder, int position) {
        PropInfoBean dataBean = list.get(position);
        //图片
        String[] split = dataBean.getBusiness_thumb_image().split(",");
        String pic=null;
        // An empty thumbnail string splits into one empty entry, so the isEmpty test is what sends
        // that case to the game-icon fallback.
        if(split.length>0 && !split[0].isEmpty()){
            pic = dataBean.getImg_url() + dataBean.getBusiness_thumb_image().split(",")[0];
        }else {
            pic = dataBean.getImg_url() + dataBean.getBusiness_game_icon();
        }
        Utils.fillImageGlide(holder.ivImage, pic);
        holder.tvTitle.setText(dataBean.getBusiness_name());
        // The range 0 to 1 passed here covers only the leading ￥ character of the discounted
        // price.
        holder.tvPrice.setText(MyTextUtils.setTextSize("￥" + dataBean.getBusiness_discount_price(), 0, 1));
        holder.tvPriceYuan.setText("￥" + dataBean.getAccount_used_money());
        // This runs on every bind, so recycled rows always show the strike-through. The
        // strike-through flag is added to the paint's existing flags.
        holder.tvPriceYuan.getPaint().setFlags(holder.tvPriceYuan.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        holder.tvGameName.setText(dataBean.getBusiness_game_name());
        holder.tvPlatform.setText(dataBean.getPlatform_name());
        // The listener is replaced on every bind, so a recycled row always opens the bean it now
        // shows rather than the one it showed before.
        holder.root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OtherUtil.isNotEmpty(dataBean)) {
                    Intent intent = new Intent(mContext, ZhangHaoActivity.class);
                    // The id goes in as a String extra, so the receiving screen must read it as a
                    // string.
                    intent.putExtra("business_id",dataBean.getBusiness_id()+"");
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class CommodityAccountHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_price_yuan)
        TextView tvPriceYuan;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.tv_platform)
        TextView tvPlatform;
        @BindView(R.id.root_layout)
        LinearLayout root_layout;

        public CommodityAccountHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
