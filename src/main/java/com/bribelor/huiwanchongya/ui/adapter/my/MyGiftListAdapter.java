/*
 * Shows the user's current gift-code records, one holder_gift_dan row each. The button copies that
 * row's activation code to the system clipboard and shows a toast. setList refills the adapter's
 * list, redraws, then passes that same list to GiftFragment.genxin. Each bind resets the button's
 * text, enabled state, colour, background and click listener, so a recycled holder carries nothing
 * over from its previous row.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.bribelor.huiwanchongya.ui.fragment.my.GiftFragment;
import com.bribelor.huiwanchongya.utils.MCUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's usable gift codes in holder_gift_dan rows: icon, pack name, code, game and validity;
 * the button copies the code.
 */
public class MyGiftListAdapter extends RecyclerView.Adapter<MyGiftListAdapter.GiftHolder> {
    private Context mContext;
    /**
     * Gets the adapter's list through genxin after each setList.
     */
    private GiftFragment giftFragment;
    private List<GiftInfo> list = new ArrayList<>();

    public MyGiftListAdapter(Context mContext, GiftFragment giftFragment) {
        this.mContext = mContext;
        this.giftFragment = giftFragment;
    }

    /**
     * Replaces the rows with a copy of the given records; an empty list shows the fragment's empty
     * state.
     */
    public void setList(List<GiftInfo> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
        // Passes this.list after the redraw, so the fragment works with exactly the rows on
        // display.
        giftFragment.genxin(this.list);
    }

    @NonNull
    @Override
    public GiftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GiftHolder(LayoutInflater.from(mContext).inflate(R.layout.holder_gift_dan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GiftHolder holder, int position) {
        final GiftInfo info = list.get(position);
        Utils.fillImageGlide(holder.giftIcon, info.icon);
        holder.giftName.setText(info.giftbag_name);
        holder.giftDescription.setText("激活码：" + info.jihuoma);
        // start_time / end_time are epoch seconds.
        holder.shengyu.setText(info.game_name + "  有效期至：" + MCUtils.getDataYMD(info.end_time));
        holder.look.setText("复制");
        holder.look.setEnabled(true);
        holder.look.setTextColor(Color.WHITE);
        holder.look.setBackgroundResource(R.drawable.shape_dialog_positive_button);
        // The lambda captures this row's info, so each button copies its own code even after
        // holders are recycled.
        holder.look.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label is jihuoma, and the clip text is the raw code without the 激活码： prefix
            // shown in the row.
            clipboard.setPrimaryClip(ClipData.newPlainText("jihuoma", info.jihuoma));
            ToastUtil.showToast("复制成功");
        });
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
            ButterKnife.bind(this, itemView);
        }
    }
}
