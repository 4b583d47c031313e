package com.bribelor.huiwanchongya.ui.adapter.yq;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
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
import com.bribelor.huiwanchongya.bean.SelectGameBean;
import com.bribelor.huiwanchongya.ui.activity.yq.PropTradingActivity;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Games of the trading market grouped by pinyin header word (choose_game_item rows). Tapping a
 * row opens that game's listings of the adapter's type and closes this screen.
 */
public class SelectGameAdapter extends RecyclerView.Adapter<SelectGameAdapter.SelectGameHolder> {

    private Activity mContext;
    /**
     * Listing type handed on to PropTradingActivity: "1" accounts, "2" props.
     */
    private String type;
    private List<SelectGameBean> list = new ArrayList<>();

    public SelectGameAdapter(Activity mContext, String type) {
        this.mContext = mContext;
        this.type = type;
    }

    /**
     * Copies the given items in, replacing all earlier rows. Items must arrive sorted by header
     * word.
     */
    public void setList(List<SelectGameBean> mList) {
        list.clear();
        list.addAll(mList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SelectGameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectGameHolder(LayoutInflater.from(mContext).inflate(R.layout.choose_game_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectGameHolder holder, int position) {
        final SelectGameBean bean = list.get(position);
        String header = bean.getHeaderWord();
        holder.tvHeaderWord.setText(header);
        holder.tvGameName.setText(bean.getBusiness_game_name());
        final String icon = iconOf(bean);
        Utils.fillImageGlide(holder.ivGameImg, icon);
        // The header shows only on the first row of each run of equal header words.
        if (position == 0 || header == null || !header.equals(list.get(position - 1).getHeaderWord())) {
            holder.tvHeaderWord.setVisibility(View.VISIBLE);
        } else {
            holder.tvHeaderWord.setVisibility(View.GONE);
        }
        holder.rootLayout.setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, PropTradingActivity.class)
                    .putExtra("type", type)
                    .putExtra("game_id", bean.getBusiness_game_id() + "")
                    .putExtra("game_name", bean.getBusiness_game_name())
                    .putExtra("game_icon", icon));
            mContext.finish();
        });
    }

    /**
     * business_game_icon is a path under img_url; game_icon is the full address used when there
     * is no path.
     */
    private String iconOf(SelectGameBean bean) {
        if (!TextUtils.isEmpty(bean.getBusiness_game_icon())) {
            return (bean.getImg_url() == null ? "" : bean.getImg_url()) + bean.getBusiness_game_icon();
        }
        return bean.getGame_icon();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class SelectGameHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_header_word)
        TextView tvHeaderWord;
        @BindView(R.id.iv_game_img)
        RadiusImageView ivGameImg;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.root_layout)
        LinearLayout rootLayout;

        public SelectGameHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
