/*
 * Lists VIP tiers for a game detail screen, with one row per VIPPriceBean that shows the level and
 * the original price. addData replaces the whole list and then redraws every row. The first row
 * hides its start line, so the separator shows only in front of later rows.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.VIPPriceBean;

import java.util.ArrayList;
import java.util.List;

public class GameInfoVipAdapter extends RecyclerView.Adapter<GameInfoVipAdapter.GameinfVipHolder> {
    private List<VIPPriceBean> list = new ArrayList<>();
    private Context mContext;

    public GameInfoVipAdapter(Context context) {
        super();
        mContext = context;
    }


    /**
     * The data is cleared and then copied in, so despite the name each call replaces the rows
     * instead of adding to them.
     */
    public void addData(List<VIPPriceBean> datas) {
        list.clear();
        list.addAll(datas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GameinfVipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gameinfo_vip, parent, false);
        return new GameinfVipHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GameinfVipHolder holder, int position) {
        VIPPriceBean vipPriceBean = list.get(position);
        // Both values go straight to setText. They must be CharSequence fields, since an int here
        // would be read as a resource id.
        holder.vipGrade.setText(vipPriceBean.vip_level);
        holder.vipYuanJia.setText(vipPriceBean.original_price);

        // The visibility is set on every bind, because recycled holders would otherwise keep the
        // state of a row they showed before. Row 0 is GONE and rows 1 and later are VISIBLE.
        holder.startLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class GameinfVipHolder extends RecyclerView.ViewHolder {
        private TextView vipGrade;
        private TextView vipYuanJia;
        private View startLine;

        /**
         * The view lookups happen once per holder, and binds then reuse the three cached
         * references.
         */
        public GameinfVipHolder(@NonNull View itemView) {
            super(itemView);
            vipGrade = (TextView) itemView.findViewById(R.id.gameinfo_vip_grade);
            vipYuanJia = (TextView) itemView.findViewById(R.id.gameinfo_vip_yuan_jia);
            startLine = (View) itemView.findViewById(R.id.game_detail_vip_start_line);
        }
    }
}
