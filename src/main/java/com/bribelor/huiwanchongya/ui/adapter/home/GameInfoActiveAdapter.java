/*
 * Shows a game's activities as rows with an image, a title and a description. Tapping a row opens
 * GameInfoActiveActivity with that row's GameActiveBean. addData replaces the whole list rather
 * than appending to it. The holder looks up its views once and makes both text views bold.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.GameActiveBean;
import com.bribelor.huiwanchongya.ui.activity.home.GameInfoActiveActivity;
import com.bribelor.huiwanchongya.utils.Utils;

import java.util.ArrayList;

public class GameInfoActiveAdapter extends RecyclerView.Adapter<GameInfoActiveAdapter.GameinfActiveHolder> {

    /**
     * Filled only by copying in addData, so later changes to the caller's list don't affect the
     * rows until addData runs again.
     */
    private ArrayList<GameActiveBean> list = new ArrayList<>();
    private Context mContext;

    public GameInfoActiveAdapter(Context context) {
        this.mContext = context;

    }

    public void addData(ArrayList<GameActiveBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public GameinfActiveHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new GameinfActiveHolder(LayoutInflater.from(mContext).inflate(R.layout.gameinfo_active, parent, false));

    }

    @Override
    public void onBindViewHolder(GameinfActiveHolder holder, int position) {

        GameActiveBean bean = list.get(position);
        holder.zixunTitle.setText(bean.title);
        holder.zixunDes.setText(bean.des);
        Utils.fillImageGlide( holder.zixunImg,bean.imageUrl);
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped bean is put in the Bundle as a Serializable under the key "info",
                // which GameInfoActiveActivity can read back from its intent extras.
                Intent intent = new Intent(mContext, GameInfoActiveActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", bean);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class GameinfActiveHolder extends RecyclerView.ViewHolder {

        ImageView zixunImg;
        TextView zixunTitle;
        TextView zixunDes;
        LinearLayout rootLayout;


        /**
         * Views are found once per holder and reused for every bind, so onBindViewHolder only sets
         * text, the image and the click listener.
         */
        public GameinfActiveHolder(View itemView) {
            super(itemView);
            zixunImg = itemView.findViewById(R.id.game_zixun_img);
            zixunTitle = itemView.findViewById(R.id.game_zixun_title);
            zixunDes = itemView.findViewById(R.id.game_zixun_des);
            rootLayout = itemView.findViewById(R.id.root_layout);
            //设置字体加粗
            zixunTitle.setTypeface(Typeface.DEFAULT_BOLD);
            zixunDes.setTypeface(Typeface.DEFAULT_BOLD);

        }
    }
}
