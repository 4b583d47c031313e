/*
 * Shows a ranked list of games in a RecyclerView. Each row has a 1-based rank, icon, name, type,
 * feature text and a discount badge. Tapping the row opens GameInfoNewActivity and passes the rank
 * and game id to DaDianUtils.setDaDianData, under an event picked by the type string given to the
 * constructor. setList replaces the adapter's own copy of the data and addList appends to it; both
 * redraw every row. During bind the rank is stored as a tag on the rank TextView. The rank is
 * hidden when the row detaches and restored from that tag when it reattaches, and only ranks 1 to
 * 10 are shown.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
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
import com.bribelor.huiwanchongya.utils.DaDianUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.view.RoundImageView2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ListDetailsNumAdapter extends RecyclerView.Adapter<ListDetailsNumAdapter.ListDetailsHolder> {
    /**
     * The adapter owns this list: setList and addList copy the caller's elements into it, so later
     * changes to the caller's list are not seen here.
     */
    private List<AppInfo> list=new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Picks the click event: "order", "down" or "click". Any other value opens the detail page but
     * sends no event.
     */
    private String type;

    public void setList(List<AppInfo> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Appends without clearing. Ranks come from positions, so new items continue the numbering,
     * e.g. 20 existing plus 10 new gives ranks 21 to 30.
     */
    public void addList(List<AppInfo> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public ListDetailsNumAdapter(Context context,String type) {
        mContext=context;
        inflater = LayoutInflater.from(mContext);
        this.type=type;
    }

    @NonNull
    @Override
    public ListDetailsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_game_item, parent, false);
        return new ListDetailsHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ListDetailsHolder holder, final int i) {
        final AppInfo appInfo=list.get(i);
        // Positions are 0-based and ranks 1-based, e.g. position 0 shows "1".
        final int ranking=i+1;
        holder.tv_order_number.setText(String.format("%d",ranking));
        //只显示前十名的排名
        holder.tv_order_number.setTag(R.id.tv_order_number,ranking);
        // Position 9 gives rank 10 and is shown. Position 10 gives rank 11 and is INVISIBLE, which
        // keeps its space so the row layout does not shift.
        holder.tv_order_number.setVisibility(ranking<=10?View.VISIBLE: View.INVISIBLE);
        setRankingNumber(holder.tv_order_number,ranking);
        Utils.fillImageGlide(holder.homeGameIcon, appInfo.iconurl);
        holder.homeGameName.setText(appInfo.name);
        holder.gameDescribe.setText(appInfo.features);
        holder.gameType.setText(appInfo.game_type);
        String discount = appInfo.discount;
        // "10.00" means no discount, so the badge is removed from the layout.
        if(discount.equals("10.00")){
            holder.tvGameDiscount.setVisibility(View.GONE);
        }else{
            holder.tvGameDiscount.setVisibility(View.VISIBLE);
            // Drops the last character and appends the 折 suffix, e.g. "8.50" becomes "8.5折". The
            // span then covers only the last character (index 3 to 4), drawing the suffix at 65%
            // size.
            discount = discount.substring(0, discount.length() - 1) + "折";
            int startIndex = discount.length() - 1;
            int endIndex = discount.length();
            SpannableString spannableString = new SpannableString(discount);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.65f);
            spannableString.setSpan(sizeSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvGameDiscount.setText(spannableString);
        }

        // The listener is set again on every bind, so the captured appInfo and i always belong to
        // the row currently shown.
        holder.itemView.findViewById(R.id.game_ranking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Every extra is sent as a String, including the numeric id and flags.
                intent.putExtra("id", appInfo.id + "");
                intent.putExtra("is_bt", "" + appInfo.is_bt);
                intent.putExtra("is_new", appInfo.is_new+"");
                intent.putExtra("discount",appInfo.discount+"");
                intent.setClass(mContext, GameInfoNewActivity.class);
                mContext.startActivity(intent);
                try {
                    // The detail page has already started, so a JSON failure only skips the event.
                    // Each case sends the rank as a string (i + 1) and the game id, with its own
                    // event name and code.
                    switch (type){
                        case "order":
                            JSONObject orderObject = new JSONObject();
                            orderObject.put("ranking", (i + 1) + "");
                            orderObject.put("game_id", appInfo.id);
                            DaDianUtils.setDaDianData(mContext, "BRIBELOR_GAME_RANK_PAY","31",orderObject.toString());
                            break;
                        case "down":
                            JSONObject downObject = new JSONObject();
                            downObject.put("ranking", (i + 1) + "");
                            downObject.put("game_id", appInfo.id);
                            DaDianUtils.setDaDianData(mContext, "BRIBELOR_GAME_RANK_DOWNLOAD","32",downObject.toString());
                            break;
                        case "click":
                            JSONObject clickObject = new JSONObject();
                            clickObject.put("ranking", (i + 1) + "");
                            clickObject.put("game_id", appInfo.id);
                            DaDianUtils.setDaDianData(mContext, "BRIBELOR_GAME_RANK_HOT","33",clickObject.toString());
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    //排名样式
    private void setRankingNumber(TextView ranking_number,int i){
      if(i==1){
          ranking_number.setBackgroundResource(R.drawable.shape_ranking_first_background);
      }else if(i==2){
          ranking_number.setBackgroundResource(R.drawable.shape_ranking_second_background);
      }else if(i==3){
          ranking_number.setBackgroundResource(R.drawable.shape_ranking_third_background);
      }else{
          ranking_number.setBackgroundResource(R.drawable.shape_ranking_other_background);
      }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ListDetailsHolder holder) {
        // Restores the rank text and visibility from the tag written in onBindViewHolder. This
        // undoes the INVISIBLE set in onViewDetachedFromWindow.
        Object ranking=holder.tv_order_number.getTag(R.id.tv_order_number);
        Log.e("排行榜",ranking.toString());
        if(ranking!=null&&ranking instanceof Integer){
            int num = ((Integer) ranking).intValue();
            holder.tv_order_number.setText(num+"");
            holder.tv_order_number.setVisibility(num<=10?View.VISIBLE: View.INVISIBLE);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ListDetailsHolder holder) {
        // Hiding on detach means a reattached row shows its rank only after the tag restore above.
        holder.tv_order_number.setVisibility(View.INVISIBLE);
    }

    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor, through the
     * generated binding class.
     */
    public static class ListDetailsHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_order_number)
        TextView tv_order_number;
        @BindView(R.id.home_game_icon)
        RoundImageView2 homeGameIcon;
        @BindView(R.id.home_game_name)
        TextView homeGameName;
        @BindView(R.id.game_type)
        TextView gameType;
        @BindView(R.id.tv_game_discount)
        TextView tvGameDiscount;
        @BindView(R.id.ranking_game_describe)
        TextView gameDescribe;
        public ListDetailsHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
