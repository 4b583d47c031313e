/*
 * Shows a fixed set of hot-search games as icon-and-name cells; each tap opens that game's detail
 * screen. The constructor copies the list once, and nothing here changes it later, so new data
 * needs a new adapter. The adapter keeps no Context of its own. It takes one from the parent view
 * when inflating and from the clicked view when starting the screen.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.content.Intent;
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
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot-search games of the search screen (item_home_game_child: icon and name). A tap opens the
 * game's detail page.
 */
public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.HotSearchHolder> {
    /**
     * Owned copy; it is filled only in the constructor.
     */
    private List<AppInfo> list = new ArrayList<>();

    public HotSearchAdapter(List<AppInfo> list) {
        // The given list must not be null, because addAll throws on null. Later changes to the
        // caller's list do not change the rows.
        this.list.addAll(list);
    }

    @NonNull
    @Override
    public HotSearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached; RecyclerView attaches
        // the view itself.
        return new HotSearchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_game_child, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HotSearchHolder holder, int position) {
        // Final so the click listener below can capture the row's own entry.
        final AppInfo appInfo = list.get(position);
        Utils.fillImageGlide(holder.ivIcon, appInfo.iconurl);
        holder.tvName.setText(appInfo.name);
        holder.itemView.setOnClickListener(view -> {
            // Extras as strings, the way GameInfoNewActivity reads them.
            Intent intent = new Intent(view.getContext(), GameInfoNewActivity.class);
            intent.putExtra("id", "" + appInfo.id);
            intent.putExtra("is_bt", "" + appInfo.is_bt);
            intent.putExtra("is_new", "" + appInfo.is_new);
            intent.putExtra("discount", "" + appInfo.discount);
            // The screen starts from the clicked view's context, so no Activity reference is held.
            view.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class HotSearchHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_game_icon)
        RadiusImageView ivIcon;
        @BindView(R.id.home_game_title)
        TextView tvName;

        public HotSearchHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
