/*
 * Shows home game entry pages in a RecyclerView, each row an icon and a title taken from a
 * HomeGamePage, and reports taps to an ItemClickListener as the page's type. setDataChanged
 * replaces the whole contents and redraws every row.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.home.HomeGamePage;
import com.bribelor.huiwanchongya.callback.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HomeGameChildAdapter extends RecyclerView.Adapter<HomeGameChildAdapter.ViewHolder> {
    /**
     * The adapter keeps its own copy, so later edits to the caller's list are not seen until
     * setDataChanged runs again.
     */
    private final List<HomeGamePage> currentList = new ArrayList<>();
    private ItemClickListener listener;

    public void setDataChanged(List<HomeGamePage> list) {
        currentList.clear();
        currentList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View holderView = inflater.inflate(R.layout.item_home_game_child,
                parent, false);
        return new ViewHolder(holderView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeGamePage page = currentList.get(position);
        holder.onBindHolder(page);
        // The listener field is read when a row is tapped, not when it is bound, so
        // setOnItemClickListener may come after binding but must come before the first tap.
        holder.itemView.setOnClickListener(
                v -> listener.onItemClick(page.getType()));
    }

    @Override
    public int getItemCount() {
        return currentList.size();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the title and icon views once per inflated row, so rebinding only sets text and an
     * image resource.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final AppCompatImageView iconView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.iconView = (AppCompatImageView)itemView
                    .findViewById(R.id.home_game_icon);
            this.titleView = (TextView)itemView
                    .findViewById(R.id.home_game_title);
        }

        public void onBindHolder(HomeGamePage page) {
            this.titleView.setText(page.getTitle());
            this.iconView.setImageResource(page.getIcon());
        }
    }
}
