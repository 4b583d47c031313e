/*
 * Shows trade listings as rows with a game icon, name, server text, a discounted price with
 * shrunken decimals and an original price. The host pushes rows in through setData, which rebinds
 * everything. onBindViewHolder fills each holder, formats the discounted price through changTvSize
 * and attaches a click listener. That listener picks the detail screen from the row's business
 * type. ButterKnife binds each holder's views once, when RecyclerView creates the holder.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.PropInfoBean;
import com.bribelor.huiwanchongya.ui.activity.yq.DaoJuActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.ZhangHaoActivity;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.view.DrawLineTextView;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Listings of a trade topic (prop_adapter rows). Type 1 opens ZhangHaoActivity and type 2
 * DaoJuActivity, both with business_id as a String.
 */
public class ActiveTransactionAdapter extends RecyclerView.Adapter<ActiveTransactionAdapter.TransactionHolder> {
    private Activity mContext;
    /**
     * The adapter owns this list: setData copies entries into it, so later changes to the caller's
     * list do not reach the rows until setData is called again.
     */
    private List<PropInfoBean> list = new ArrayList<>();

    public ActiveTransactionAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces every row with a copy of the given list.
     */
    public void setData(List<PropInfoBean> list) {
        this.list.clear();
        this.list.addAll(list);
        // A full refresh, because old and new lists are not compared; every visible row rebinds.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TransactionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TransactionHolder(LayoutInflater.from(mContext).inflate(R.layout.prop_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionHolder holder, int position) {
        final PropInfoBean dataBean = list.get(position);
        Utils.fillImageGlide(holder.ivGameImg, dataBean.getBusiness_game_icon());
        holder.tvTitle.setText(dataBean.getBusiness_name());
        holder.tvArea.setText(dataBean.getBusiness_serve());
        // The discounted price must not be null, since changTvSize calls contains on it.
        holder.tvPriceXian.setText(changTvSize(dataBean.getBusiness_discount_price()));
        // The original price only gets a ￥ prefix and keeps its normal size.
        holder.tvPriceYuan.setText("￥" + dataBean.getBusiness_price());
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any business type other than 1 or 2 makes the tap do nothing.
                if (dataBean.getBusiness_type() == 1) {
                    mContext.startActivity(new Intent(mContext, ZhangHaoActivity.class)
                            .putExtra("business_id", dataBean.getBusiness_id() + ""));
                } else if (dataBean.getBusiness_type() == 2) {
                    mContext.startActivity(new Intent(mContext, DaoJuActivity.class)
                            .putExtra("business_id", dataBean.getBusiness_id() + ""));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Shrinks the decimal part of the price, so "12.50" shows ".50" at 60% size.
     */
    private SpannableString changTvSize(String content) {
        SpannableString ss = new SpannableString(content);
        if (content.contains(".")) {
            // The span runs from the first dot to the end. For "12.50", indexOf gives 2 and length
            // gives 5, so characters 2 to 4 are scaled. A price with no dot keeps one size
            // throughout.
            ss.setSpan(new RelativeSizeSpan(0.6f), content.indexOf("."), content.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    class TransactionHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_game_img)
        RadiusImageView ivGameImg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_area)
        TextView tvArea;
        @BindView(R.id.tv_price_yuan)
        DrawLineTextView tvPriceYuan;
        @BindView(R.id.tv_price_xian)
        TextView tvPriceXian;
        @BindView(R.id.root_layout)
        RelativeLayout rootLayout;

        public TransactionHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; without this call they stay null and
            // onBindViewHolder would fail on the first row.
            ButterKnife.bind(this, itemView);
        }
    }
}
