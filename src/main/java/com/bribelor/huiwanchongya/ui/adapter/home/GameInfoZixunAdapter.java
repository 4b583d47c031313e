/*
 * Shows news articles for one game as cards that carry a title, a summary, an image and a relative
 * time. The game id is given at construction and stays fixed, and addData replaces the list of
 * articles. A tapped card opens ZixunActivity with its serialized bean, and then reports an
 * analytics event that carries the article id and this game id.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.ZixunBean;
import com.bribelor.huiwanchongya.ui.activity.home.ZixunActivity;
import com.bribelor.huiwanchongya.utils.DaDianUtils;
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GameInfoZixunAdapter extends RecyclerView.Adapter<GameInfoZixunAdapter.GameinfZixunHolder> {

    private ArrayList<ZixunBean> list = new ArrayList<>();
    private Context mContext;
    /**
     * Only used in the click analytics payload. It defaults to empty but the constructor always
     * overwrites it, so it can be null if null is passed.
     */
    private String gameId = "";

    public GameInfoZixunAdapter(Context context, String gameId) {
        super();
        mContext = context;
        this.gameId = gameId;
    }

    /**
     * This replaces rather than appends: the old articles are cleared first, and
     * notifyDataSetChanged then rebinds every visible card.
     */
    public void addData(ArrayList<ZixunBean> datas) {
        list.clear();
        list.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public GameinfZixunHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gameinfo_zixun, parent, false);
        return new GameinfZixunHolder(view);
    }

    @Override
    public void onBindViewHolder(GameinfZixunHolder holder, int position) {
        ZixunBean zixunBean = list.get(position);
        holder.zixunTitle.setText(zixunBean.title);
        holder.zixunDes.setText(zixunBean.des);
        Utils.fillImageGlide(holder.zixunImg, zixunBean.imageUrl);
        // The timestamp is turned into a string by concatenation before it reaches DateUtils,
        // whatever its numeric type.
        String timeRange = DateUtils.getTimeRangeTwo(zixunBean.create_time + "");
        holder.tvTime.setText(timeRange);
        // A new listener is set on each bind, so a recycled card always captures the bean for its
        // current row.
        holder.rootLayout.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ZixunActivity.class);
            Bundle bundle = new Bundle();
            // The bean is passed whole as a Serializable extra under "info", so ZixunBean has to
            // stay serializable for the activity to receive it.
            bundle.putSerializable("info", zixunBean);
            intent.putExtras(bundle);
            mContext.startActivity(intent);

            // The activity has already started before this block runs. A JSONException therefore
            // only stops the analytics event and is printed, while navigation still happens.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("article_id", zixunBean.article_id);
                jsonObject.put("game_id", gameId);
                // The event name and the "121" code are passed through unchanged along with the
                // JSON string built above.
                DaDianUtils.setDaDianData(mContext,"BRIBELOR_GAME_DETAIL_NEWS","121",jsonObject.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }


        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class GameinfZixunHolder extends RecyclerView.ViewHolder {
        AppCompatImageView zixunImg;
        TextView zixunTitle;
        TextView zixunDes;
        TextView tvTime;
        CardView rootLayout;

        public GameinfZixunHolder(View itemView) {
            super(itemView);
            zixunImg = (AppCompatImageView) itemView.findViewById(R.id.game_zixun_img);
            zixunTitle = (TextView) itemView.findViewById(R.id.game_zixun_title);
            zixunDes = (TextView) itemView.findViewById(R.id.game_zixun_des);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            rootLayout = (CardView) itemView.findViewById(R.id.root_layout);
            // Bold is set once when the holder is built. Because no bind changes the typeface,
            // every recycled holder keeps it.
            zixunTitle.setTypeface(Typeface.DEFAULT_BOLD);
            zixunDes.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
