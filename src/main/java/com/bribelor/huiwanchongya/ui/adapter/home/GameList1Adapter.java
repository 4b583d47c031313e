/*
 * Shows a list of games, with each row giving the icon, name, type, features and a discount badge.
 * setCurrentList replaces the rows and addList appends to them, and both then redraw every row. A
 * tapped row opens GameInfoNewActivity and passes the game's id, BT flag, new flag and raw
 * discount, each as a String extra.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.home.AppInfo;
import com.bribelor.huiwanchongya.ui.activity.home.GameInfoNewActivity;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.view.RoundImageView2;

import java.util.ArrayList;
import java.util.List;

public class GameList1Adapter extends RecyclerView.Adapter<GameList1Adapter.ViewHolder> {
    private final List<AppInfo> currentList = new ArrayList<>();

    /**
     * Used for a fresh load. It clears the list before copying, so the previous rows are gone once
     * it returns.
     */
    public void setCurrentList(List<AppInfo> data) {
        currentList.clear();
        currentList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends the new items to the current ones, as for a further page, but still redraws the
     * whole list rather than only the inserted range.
     */
    public void addList(List<AppInfo> data) {
        currentList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_game_list_item_1, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AppInfo appInfo = currentList.get(position);
        Utils.fillImageGlide(holder.gameLogo, appInfo.iconurl);
        holder.gameName.setText(appInfo.name);
        holder.gameType.setText(appInfo.game_type);

        String discount = appInfo.discount;

        // "10.00" hides the badge. Any other value keeps it, such as "10" or "10.0", which do not
        // match exactly.
        if (discount.equals("10.00")) {
            holder.gameDiscount.setVisibility(View.GONE);
        } else {
            holder.gameDiscount.setVisibility(View.VISIBLE);
            // Drops the final character and adds the suffix. For example, "8.50" becomes "8.5" and
            // then "8.5" plus the suffix. The value must be at least one character long.
            discount = discount.substring(0, discount.length() - 1) + "折";

            // The span covers only the last character, which is the added suffix. For "8.5" plus
            // the suffix, the index is 3 and the end is 4, so only the suffix is drawn at 65%
            // size.
            int index = discount.length() - 1;
            int end = discount.length();
            SpannableString spannableString = new SpannableString(discount);
            spannableString.setSpan(new RelativeSizeSpan((float) 0.65), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.gameDiscount.setText(spannableString);
        }
        holder.gameDescription.setText(appInfo.features);

        // The container is looked up on every bind rather than cached in the holder. Each bind
        // also replaces the listener, so it captures the current row's AppInfo.
        holder.itemView.findViewById(R.id.game_list_container).setOnClickListener(view -> {

            Intent intent = new Intent();
            // Every value is turned into a String by concatenation, so the receiving activity has
            // to read them with getStringExtra, including the numeric fields.
            intent.putExtra("id", "" + appInfo.id);
            intent.putExtra("is_bt", "" + appInfo.is_bt);
            intent.putExtra("is_new", "" + appInfo.is_new);
            intent.putExtra("discount", "" + appInfo.discount);
            intent.setClass(view.getContext(), GameInfoNewActivity.class);
            view.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return currentList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.game_list_logo)
        RoundImageView2 gameLogo;

        @BindView(R.id.game_list_name)
        TextView gameName;

        @BindView(R.id.game_list_type)
        TextView gameType;

        @BindView(R.id.game_list_discount)
        TextView gameDiscount;

        @BindView(R.id.game_list_description)
        TextView gameDescription;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
