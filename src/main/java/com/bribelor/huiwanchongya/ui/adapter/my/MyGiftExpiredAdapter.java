/*
 * Shows expired gift-code records, one holder_gift_dan row each, with the action button turned
 * into a disabled grey 已过期 label. setList refills the adapter's own list and redraws. It then
 * hands that same list to the owning ExpiredGiftFragment through genxin. Binding reads rows by
 * position from the adapter's list.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.GiftInfo;
import com.bribelor.huiwanchongya.ui.fragment.my.ExpiredGiftFragment;
import com.bribelor.huiwanchongya.utils.MCUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's expired gift codes in holder_gift_dan rows: icon, pack name, code, game and the end
 * date; the button only shows 已过期.
 */
public class MyGiftExpiredAdapter extends RecyclerView.Adapter<MyGiftExpiredAdapter.GiftHolder> {
    private Context mContext;
    /**
     * Receives the adapter's list through genxin after every setList call.
     */
    private ExpiredGiftFragment expiredGiftFragment;
    private List<GiftInfo> list = new ArrayList<>();

    public MyGiftExpiredAdapter(Context mContext, ExpiredGiftFragment expiredGiftFragment) {
        this.mContext = mContext;
        this.expiredGiftFragment = expiredGiftFragment;
    }

    /**
     * Replaces the rows with a copy of the given records; an empty list shows the fragment's empty
     * state.
     */
    public void setList(List<GiftInfo> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
        // Runs after notifyDataSetChanged and passes the adapter's own list rather than the
        // argument, so the fragment gets the same rows the view now holds.
        expiredGiftFragment.genxin(this.list);
    }

    @NonNull
    @Override
    public GiftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GiftHolder(LayoutInflater.from(mContext).inflate(R.layout.holder_gift_dan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GiftHolder holder, int position) {
        GiftInfo info = list.get(position);
        Utils.fillImageGlide(holder.giftIcon, info.icon);
        holder.giftName.setText(info.giftbag_name);
        holder.giftDescription.setText("激活码：" + info.jihuoma);
        // end_time is epoch seconds.
        holder.shengyu.setText(info.game_name + "  已于" + MCUtils.getDataYMD(info.end_time) + "过期");
        holder.look.setText("已过期");
        // The button is disabled and no click listener is set here. The grey text and
        // negative-button background are reapplied on every bind, so recycled holders look the
        // same.
        holder.look.setEnabled(false);
        holder.look.setTextColor(Color.parseColor("#8A8A8A"));
        holder.look.setBackgroundResource(R.drawable.shape_dialog_negative_button);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class GiftHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gift_icon)
        RadiusImageView giftIcon;
        @BindView(R.id.gift_name)
        TextView giftName;
        @BindView(R.id.game_detail_gift_description)
        TextView giftDescription;
        @BindView(R.id.shengyu)
        TextView shengyu;
        @BindView(R.id.look)
        TextView look;

        public GiftHolder(@NonNull View itemView) {
            super(itemView);
            // Binds the five fields by id from holder_gift_dan, the same layout MyGiftListAdapter
            // inflates.
            ButterKnife.bind(this, itemView);
        }
    }
}
