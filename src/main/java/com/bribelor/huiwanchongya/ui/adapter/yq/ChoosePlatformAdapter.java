/*
 * Lists the recharge platforms of one game under header words, reusing the choose_game_item row
 * layout and the same header grouping as the game list. The constructor stores the game's id, name
 * and icon along with a type string. On a tap, type decides the outcome. When type is empty, the
 * adapter starts CommodityCommitActivity with both the game and the platform extras. When type is
 * not empty, it returns the platform extras to the caller as result code 101. Both paths then
 * finish the hosting activity.
 */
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
import com.bribelor.huiwanchongya.bean.yq.RechargePlatformBean;
import com.bribelor.huiwanchongya.ui.activity.yq.CommodityCommitActivity;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class ChoosePlatformAdapter extends RecyclerView.Adapter <ChoosePlatformAdapter.ChooseGameHolder> {

    private Activity mContext;
    private List<RechargePlatformBean> list = new ArrayList<>();
    /**
     * gameId, gameName and gameIcon are not shown in rows; they are only forwarded as extras when
     * type is empty.
     */
    private String gameId;
    private String gameName;
    private String gameIcon;
    /**
     * The mode switch for clicks. TextUtils.isEmpty treats null and "" alike, so either value
     * selects the start-activity path.
     */
    private String type;

    public ChoosePlatformAdapter(Activity mContext, String gameId, String gameName, String gameIcon, String type){
        this.mContext = mContext;
        this.gameId = gameId;
        this.gameName = gameName;
        this.gameIcon =gameIcon;
        this.type =type;
    }

    /**
     * Replaces all items and rebinds every row through notifyDataSetChanged.
     */
    public void setList(List<RechargePlatformBean> mList){
        list.clear();
        list.addAll(mList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChoosePlatformAdapter.ChooseGameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChoosePlatformAdapter.ChooseGameHolder(LayoutInflater.from(mContext).inflate(R.layout.choose_game_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChoosePlatformAdapter.ChooseGameHolder holder, int position) {
        RechargePlatformBean bean = list.get(position);
        String header = bean.getHeaderWord();
        holder.tvHeaderWord.setText(header);
        // Rows show the platform's name and icon; the tvGameName view is reused for the platform
        // name.
        holder.tvGameName.setText(bean.getPlatform_name());
        Utils.fillImageGlide(holder.ivGameImg, bean.getPlatform_icon());
        // The header shows on the first row and wherever the header word changes. Example: X, X, Y
        // gives visible, gone, visible. Both visibilities are set because holders are recycled.
        if (position == 0) {
            holder.tvHeaderWord.setVisibility(View.VISIBLE);
        } else {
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
                // Empty type means this screen is part of a forward flow, so the committed game
                // and platform are handed on to the next activity.
                if (TextUtils.isEmpty(type)){
                    mContext.startActivity(new Intent(mContext, CommodityCommitActivity.class).putExtra("game_id", gameId)
                            .putExtra("game_name", gameName)
                            .putExtra("game_icon", gameIcon)
                            .putExtra("platform_game_id", bean.getPlatform_game_id()+"")
                            .putExtra("platform_id", bean.getPlatform_id()+"")
                            .putExtra("platform_name", bean.getPlatform_name())
                            .putExtra("platform_icon", bean.getPlatform_icon()));
                }else {
                    // The result Intent carries only the four platform fields; no game extras are
                    // added in this branch.
                    Intent intent =new Intent();
                    intent.putExtra("platform_game_id", bean.getPlatform_game_id()+"");
                    intent.putExtra("platform_id", bean.getPlatform_id()+"");
                    intent.putExtra("platform_name", bean.getPlatform_name());
                    intent.putExtra("platform_icon", bean.getPlatform_icon());
                    // The result code 101 is what the caller must match. setResult runs before
                    // finish so that the result is delivered.
                    mContext.setResult(101,intent);
                }
                // Runs in both branches, so the platform list never stays on the back stack after
                // a selection.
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
