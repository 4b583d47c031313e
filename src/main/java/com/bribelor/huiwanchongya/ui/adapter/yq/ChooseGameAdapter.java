/*
 * Shows a list of games in a RecyclerView, grouped under header words, and on a tap opens
 * ChoosePlatformActivity with the chosen game's id, name and icon, then finishes the hosting
 * activity. setList replaces the whole data set. onBindViewHolder fills each row from the bean at
 * its position. It shows a row's header only when the header differs from the previous row's
 * header. A group therefore gets a single header only if its rows sit next to each other in the
 * list.
 */
package com.bribelor.huiwanchongya.ui.adapter.yq;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.yq.ChooseGameBean;
import com.bribelor.huiwanchongya.ui.activity.yq.ChoosePlatformActivity;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class ChooseGameAdapter extends RecyclerView.Adapter <ChooseGameAdapter.ChooseGameHolder> {

    /**
     * The hosting Activity is kept, not just a Context, because the row click both starts the next
     * screen and calls finish on it.
     */
    private Activity mContext;
    /**
     * Holds the adapter's own copy of the items. setList copies them in, so later structural
     * changes to the caller's list do not show here.
     */
    private List<ChooseGameBean> list = new ArrayList<>();

    public ChooseGameAdapter(Activity mContext){
        this.mContext = mContext;
    }

    /**
     * Clears and refills the list, then notifies a full data change so every visible row is
     * rebound.
     */
    public void setList(List<ChooseGameBean> mList){
        list.clear();
        list.addAll(mList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChooseGameAdapter.ChooseGameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Row views are inflated from choose_game_item without attaching to parent, which is what
        // RecyclerView expects.
        return new ChooseGameAdapter.ChooseGameHolder(LayoutInflater.from(mContext).inflate(R.layout.choose_game_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseGameAdapter.ChooseGameHolder holder, int position) {
        ChooseGameBean bean = list.get(position);
        String header = bean.getHeaderWord();
        holder.tvHeaderWord.setText(header);
        holder.tvGameName.setText(bean.getName());
        Utils.fillImageGlide(holder.ivGameImg, bean.getIcon());
        // The first row always shows its header. Both visibility branches are set because recycled
        // holders keep the previous row's state. Example: headers A, A, B give visible, gone,
        // visible for rows 0, 1, 2.
        if (position == 0) {
            holder.tvHeaderWord.setVisibility(View.VISIBLE);
        } else {
            // Compares the header with the previous item's header to detect the start of a new
            // group.
            String lastCatalog = list.get(position - 1).getHeaderWord();
            if (header.equals(lastCatalog)) {
                holder.tvHeaderWord.setVisibility(View.GONE);
            } else {
                holder.tvHeaderWord.setVisibility(View.VISIBLE);
            }
        }
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The game id is turned into a String by concatenation, so the next screen reads
                // "game_id" as a String extra.
                mContext.startActivity(new Intent(mContext, ChoosePlatformActivity.class).putExtra("game_id", bean.getId()+"").putExtra("game_name",bean.getName()).putExtra("game_icon",bean.getIcon()));
                // Finishing here removes the game list from the back stack once a game is picked.
                mContext.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ChooseGameHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_header_word)
        TextView tvHeaderWord;
        @BindView(R.id.iv_game_img)
        RadiusImageView ivGameImg;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.root_layout)
        LinearLayout rootLayout;

        public ChooseGameHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
