/*
 * Lists popular game categories for the home page, at most five, each with an icon loaded through
 * Utils.fillImageGlide and its name. setData replaces the contents with a copy of the given list,
 * and tapping a category opens FenLeiActivity with that category's id as the sort_id extra.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.FenleiBean;
import com.bribelor.huiwanchongya.ui.activity.home.FenLeiActivity;
import com.bribelor.huiwanchongya.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HomeRemenFenleiAdapter extends RecyclerView.Adapter<HomeRemenFenleiAdapter.FenleiHolder> {
    private String TAG = HomeRemenFenleiAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Filled only by setData, which clears it first, so repeated calls replace rather than append.
     */
    private List<FenleiBean> list = new ArrayList<>();

    public HomeRemenFenleiAdapter(Context context) {
        this.mContext = context;
    }


    public void setData(List<FenleiBean> data1) {
        this.list.clear();
        this.list.addAll(data1);
        notifyDataSetChanged();
    }


    @Override
    public FenleiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FenleiHolder(LayoutInflater.from(mContext).inflate(R.layout.home_game_fenlei_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FenleiHolder holder, int position) {
        Log.i(TAG, "onBindViewHolder: " + position);
        FenleiBean bean = list.get(position);
        Utils.fillImageGlide(holder.ivFenleiIcon, bean.game_classify_icon);
        holder.tvFenleiName.setText(bean.game_classify_name);
        // A new listener is attached on each bind, capturing this position's bean so a recycled
        // row opens the category it now shows.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, FenLeiActivity.class).putExtra("sort_id", bean.game_classify_id));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only the first five categories are shown: with 7 loaded, positions 0 to 4 bind and the
        // rest are never requested.
        return list.size()>5?5:list.size();
    }

    /**
     * Holds the row's icon, name and clickable root, found once when the row is inflated.
     */
    class FenleiHolder extends RecyclerView.ViewHolder {
        public ImageView ivFenleiIcon;
        public TextView tvFenleiName;
        public LinearLayout rootLayout;


        public FenleiHolder(View itemview) {
            super(itemview);
            ivFenleiIcon = itemview.findViewById(R.id.iv_fenlei_icon);
            tvFenleiName = itemview.findViewById(R.id.tv_fenlei_name);
            rootLayout = itemview.findViewById(R.id.root_layout);
        }
    }
}
