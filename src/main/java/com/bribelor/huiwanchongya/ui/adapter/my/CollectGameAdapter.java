/*
 * Lists collected games in a RecyclerView, with an icon, a name, a type, an optional discount
 * label and four flag icons. setData replaces the adapter's own list and addData appends to it,
 * and both redraw everything. Each row's click opens GameInfoNewActivity with the game's id and
 * fixed extra values.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.CollectGameBean;
import com.bribelor.huiwanchongya.ui.activity.home.GameInfoNewActivity;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class CollectGameAdapter extends RecyclerView.Adapter<CollectGameAdapter.CollectGameHolder> {
    private static String TAG = "CollectGameAdapter";
    private List<CollectGameBean> list = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;

    public CollectGameAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Clears the list and copies dataList in, so the adapter keeps its own list apart from the
     * caller's.
     */
    public void setData(List<CollectGameBean> dataList) {
        list.clear();
        list.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows and refreshes all of them.
     */
    public void addData(List<CollectGameBean> dataList) {
        list.addAll(dataList);
        notifyDataSetChanged();
    }


    @Override
    public CollectGameHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.adapter_collect_game, viewGroup, false);
        return new CollectGameHolder(view);
    }

    @Override
    public void onBindViewHolder(CollectGameHolder viewHolder, int i) {
        final CollectGameBean collectGameBean = list.get(i);
        // Utils.fillImageGlide loads the icon from iconurl into the rounded image view.
        Utils.fillImageGlide(viewHolder.ivGameIcon, collectGameBean.iconurl);
        viewHolder.tvGameName.setText(collectGameBean.name);
        viewHolder.tvGameType.setText(collectGameBean.game_type);
        String discountStr = collectGameBean.discount;
        // The label is hidden only when the string is exactly "10.00". Other spellings such as
        // "10.0" still show it. A null discount throws here.
        if (discountStr.equals("10.00")) {
            viewHolder.tvGameDiscount.setVisibility(View.GONE);
        } else {
            viewHolder.tvGameDiscount.setVisibility(View.VISIBLE);
            // Removes the last character and adds 折, e.g. "6.50" becomes "6.5折".
            String discount = discountStr.substring(0, discountStr.length() - 1) + "折";

            // The span covers only the final character, the added 折, and shrinks it to 65% of the
            // text size, e.g. in "6.5折" it covers indices 3 to 4.
            int end = discount.length() - 1;
            int endAll = discount.length();
            SpannableString spannableString = new SpannableString(discount);
            spannableString.setSpan(new RelativeSizeSpan((float) 0.65),
                    end, endAll,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvGameDiscount.setText(spannableString);
        }

        // Each flag shows its icon only when the value is exactly 1, and any other value hides it.
        // Both branches are needed because recycled holders keep their old visibility.
        if (collectGameBean.has_gift == 1) {
            viewHolder.ivLibao.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivLibao.setVisibility(View.GONE);
        }
        if (collectGameBean.has_activity == 1) {
            viewHolder.ivActivity.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivActivity.setVisibility(View.GONE);
        }
        if (collectGameBean.has_serve == 1) {
            viewHolder.ivService.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivService.setVisibility(View.GONE);
        }
        if (collectGameBean.has_vip == 1) {
            viewHolder.ivVip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivVip.setVisibility(View.GONE);
        }
        // The listener captures this row's bean, so each click opens that row's game. The id comes
        // from the bean, and is_bt, is_new and discount are always "1", "1" and "0".
        viewHolder.rootLayout.setOnClickListener(view -> {
            Intent intent1 = new Intent();
            intent1.putExtra("id", collectGameBean.id);
            intent1.putExtra("is_bt", "1");
            intent1.putExtra("is_new", "1");
            intent1.putExtra("discount", "0");
            intent1.setClass(mContext, GameInfoNewActivity.class);
            mContext.startActivity(intent1);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * ButterKnife fills these fields in the constructor through
     * CollectGameAdapter$CollectGameHolder_ViewBinding.
     */
    public class CollectGameHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_game_icon)
        RadiusImageView ivGameIcon;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.tv_game_type)
        TextView tvGameType;
        @BindView(R.id.tv_game_discount)
        TextView tvGameDiscount;
        @BindView(R.id.iv_libao)
        ImageView ivLibao;
        @BindView(R.id.iv_activity)
        ImageView ivActivity;
        @BindView(R.id.iv_service)
        ImageView ivService;
        @BindView(R.id.iv_vip)
        ImageView ivVip;
        @BindView(R.id.iv_yu_yue)
        TextView ivYuYue;
        @BindView(R.id.root_layout)
        RelativeLayout rootLayout;

        public CollectGameHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
