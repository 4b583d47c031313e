/*
 * Lists prop rows in a RecyclerView with no size cap, supporting both a full replace and an
 * appended page. The type string given at construction picks which original-price field each row
 * shows. Each bind loads the first thumbnail, fills the texts, and shrinks the decimals of the
 * discount price. A row click opens one of two detail screens chosen by business_parent_type.
 */
package com.bribelor.huiwanchongya.ui.adapter.yq;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class PropAdapter extends RecyclerView.Adapter<PropAdapter.PropHolder> {
    private List<PropInfoBean> list = new ArrayList<>();
    private Context mContext;
    /**
     * Compared with "1" on every bind, so it must not be null. "1" shows account_used_money as the
     * struck price, and any other value shows business_price.
     */
    private String type;

    public PropAdapter(Context mContext,String type) {
        this.mContext = mContext;
        this.type = type;
    }

    public void setList(List<PropInfoBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing, unlike setList. Calling it twice with the same page shows those
     * rows twice.
     */
    public void addList(List<PropInfoBean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public PropAdapter.PropHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PropAdapter.PropHolder(LayoutInflater.from(mContext).inflate(R.layout.prop_adapter, parent, false));
    }


    @Override
    public void onBindViewHolder(PropAdapter.PropHolder holder, int position) {
        final PropInfoBean dataBean = list.get(position);
        String img = dataBean.getBusiness_thumb_image();
        // Only the first comma-separated entry is used, so "a.png,b.png" loads img_url + "a.png".
        // split returns an empty array only when the string is made of commas alone, which is the
        // only case that reaches the else branch. A null thumbnail makes split throw.
        String[] img_url = img.split(",");
        if(img_url.length>0){
            Utils.fillImageGlide(holder.ivGameImg,dataBean.getImg_url()+img_url[0]);
        }else{
            Utils.fillImageGlide(holder.ivGameImg,dataBean.getImg_url()+img);
        }
        holder.tvTitle.setText(dataBean.getBusiness_name());
        holder.tvArea.setText(dataBean.getBusiness_desc());

        if(type.equals("1")){
            holder.tvPriceYuan.setText("￥"+dataBean.getAccount_used_money());
        }else {
            holder.tvPriceYuan.setText("￥"+dataBean.getBusiness_price());
        }
        // The discount price must be non-null, because SpannableString needs text to wrap.
        String content = dataBean.getBusiness_discount_price();
        holder.tvPriceXian.setText(changTvSize(content));

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // business_parent_type 1 opens the account screen and 2 opens the prop screen.
                // Other values make the click do nothing.
                if(dataBean.getBusiness_parent_type() == 1){
                    Intent intent = new Intent(mContext, ZhangHaoActivity.class);
                    intent.putExtra("business_id", dataBean.getBusiness_id()+"");
                    mContext.startActivity(intent);
                }else if (dataBean.getBusiness_parent_type() == 2){
                    Intent intent = new Intent(mContext, DaoJuActivity.class);
                    intent.putExtra("business_id", dataBean.getBusiness_id()+"");
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class PropHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.tv_price_xian2)
        TextView tvPriceXian2;
        @BindView(R.id.root_layout)
        RelativeLayout rootLayout;

        public PropHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private SpannableString changTvSize(String content) {
        SpannableString ss = new SpannableString(content);
        // Shrink the decimal part of the price
        if (content.contains(".")) {
            // The span starts at the first dot and runs to the end, so in "12.50" the characters
            // ".50" (indexes 2 to 5) are drawn at 0.6 of the normal size. Text without a dot is
            // returned unchanged.
            ss.setSpan(new RelativeSizeSpan(0.6f), content.indexOf("."), content.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
