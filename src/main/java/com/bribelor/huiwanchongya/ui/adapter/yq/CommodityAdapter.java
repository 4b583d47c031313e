/*
 * Lists goods entries, either accounts or items, in a RecyclerView and routes a tap to the
 * matching detail screen. The type given at construction picks which bean field is shown as the
 * struck price. setList replaces the rows and addList appends them, each followed by a full
 * redraw. onBindViewHolder fills the holder's views and uses changTvSize to shrink the decimal
 * part of the discounted price. It also installs a click listener that picks the screen from the
 * bean's parent type.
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

public class CommodityAdapter extends RecyclerView.Adapter<CommodityAdapter.PropHolder> {
    private Context mContext;
    private List<PropInfoBean> list = new ArrayList<>();
    /**
     * Compared with "1" on every bind, so it must be non-null; "1" selects account_used_money and
     * any other string selects business_price.
     */
    private String type;

    public CommodityAdapter(Context mContext, String type) {
        this.mContext = mContext;
        this.type = type;

    }

    /**
     * Copies into the adapter's own list after clearing it, so the list passed in is not kept.
     */
    public void setList(List<PropInfoBean> list) {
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
    public PropHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PropHolder(LayoutInflater.from(mContext).inflate(R.layout.commodity_adapter, viewGroup, false));
    }

    @Override

    public void onBindViewHolder(@NonNull final PropHolder holder, int position) {
        final PropInfoBean dataBean = list.get(position);

        //图片
        Utils.fillImageGlide(holder.ivGameImg, dataBean.getImg_url() + dataBean.getBusiness_game_icon());
        //商品名
        holder.tvTitle.setText(dataBean.getBusiness_name());
        holder.tvArea.setText(dataBean.getBusiness_desc());
        //价格
        if (type.equals("1")) {
            holder.tvPriceYuan.setText("￥" + dataBean.getAccount_used_money());
        } else {
            holder.tvPriceYuan.setText("￥" + dataBean.getBusiness_price());

        }

        String business_discount_price = dataBean.getBusiness_discount_price();
        // e.g. "99.50" keeps "99" at full size and draws ".50" at 60%.
        holder.tvPriceXian.setText(changTvSize(business_discount_price));

        holder.tvGameName.setText("《"+dataBean.getBusiness_game_name()+"》");
        // Built on each bind around the final dataBean, so a recycled row opens the bean it
        // currently shows.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //商品父类型(1 账号 2 道具)

                if (dataBean.getBusiness_parent_type() == 1) {
                    Intent intent = new Intent(mContext, ZhangHaoActivity.class);
                    intent.putExtra("business_id", dataBean.getBusiness_id() + "");
                    mContext.startActivity(intent);
                } else if (dataBean.getBusiness_parent_type() == 2) {
                    Intent intent1 = new Intent(mContext, DaoJuActivity.class);
                    intent1.putExtra("business_id", dataBean.getBusiness_id() + "");
                    mContext.startActivity(intent1);
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //缩小小数点及其后部分的字号
    private SpannableString changTvSize(String str) {

        // str must not be null, since contains is called on it just below.
        SpannableString spannableString = new SpannableString(str);
        if (str.contains(".")) {
            // The span runs from the first dot to the end of the string; with "12.5" that is
            // indices 2 to 4, covering ".5". A string with no dot comes back with no span.
            spannableString.setSpan(new RelativeSizeSpan(0.60f), str.indexOf("."), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //0.6f 表示默认字体大小的60%

        }

        return spannableString;

    }

    class PropHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_layout)
        RelativeLayout rootLayout;
        @BindView(R.id.iv_game_img)
        RadiusImageView ivGameImg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_area)
        TextView tvArea;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.tv_price_yuan)
        DrawLineTextView tvPriceYuan;
        @BindView(R.id.tv_price_xian)
        TextView tvPriceXian;
        @BindView(R.id.tv_price_xian2)
        TextView tvPriceXian2;

        public PropHolder(@NonNull final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
