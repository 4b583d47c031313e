/*
 * Shows a list of game entries for the reservation list in a RecyclerView. setList keeps the
 * caller's list by reference and redraws every row. onBindViewHolder fills each row with the icon,
 * the name, the type, the features text and a discount label. Tapping a row opens
 * GameInfoNewActivity with the game's id, flags and discount as extras. It then records an event
 * through DaDianUtils with the row's 1-based position and the game id.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public class YuyueAdapter extends RecyclerView.Adapter<YuyueAdapter.YuYueHolder> {

    private final Activity act;
    private LayoutInflater inflater;
    /**
     * Replaced, not copied, by setList, so the caller and the adapter share one list and outside
     * changes need a notify call.
     */
    private List<AppInfo> gamelist=new ArrayList<>();
    private static String TAG = "YuyueAdapter";

    public YuyueAdapter(Activity act) {
        this.act = act;
        inflater = LayoutInflater.from(act);
    }

    public void setList(List<AppInfo> list){
        gamelist = list;
        notifyDataSetChanged();
    }

    public List<AppInfo> getList(){
        return gamelist;
    }

    @Override
    public YuYueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_yuyue_item, parent, false);
        return new YuYueHolder(view);
    }

    @Override
    public void onBindViewHolder(YuYueHolder holder, final int position) {
        final AppInfo info = gamelist.get(position);
        Utils.fillImageGlide(holder.homeGameIcon, info.iconurl);
        holder.homeGameName.setText(info.name);
        holder.gameType.setText(info.game_type);
        holder.features.setText(info.features);
        String discount = info.discount;
        // Unlike the search list, the value is shown untrimmed: "3.50" becomes "3.50折". Only the
        // exact string "10.00" hides it.
        if (discount.equals("10.00")) {
            holder.homeGameDiscount.setVisibility(View.GONE);
        } else {
            holder.homeGameDiscount.setVisibility(View.VISIBLE);
            holder.homeGameDiscount.setText(discount + "折");

        }
        // The holder has no field for the root layout, so each bind looks it up by id.
        holder.itemView.findViewById(R.id.root_layout).setOnClickListener(v -> {
            final Intent intent = new Intent();
            intent.putExtra("id", info.id + "");
            intent.putExtra("is_bt", info.is_bt + "");
            // is_new is forwarded from the data here rather than being derived from game_status.
            intent.putExtra("is_new", info.is_new + "");
            intent.putExtra("discount", info.discount + "");
            intent.putExtra("is_reservation",info.is_reservation);
            Log.e(TAG+"is_new", info.is_new);
            intent.setClass(act, GameInfoNewActivity.class);
            act.startActivity(intent);
            // The event is recorded after the activity starts, so a JSON failure only prints a
            // stack trace and does not stop the navigation.
            try {
                JSONObject jo = new JSONObject();
                // Uses the position captured when the row was bound, plus one, so the first row
                // reports 1.
                jo.put("position", position+1);
                jo.put("game_id", info.id);
                DaDianUtils.setDaDianData(act, "BRIBELOR_GAME_NEWGAME_RESERVE", "21", jo.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }


    @Override
    public int getItemCount() {
        return gamelist.size();
    }

    /**
     * Static, so it holds no reference to the adapter; its fields are filled by ButterKnife.bind
     * in the constructor.
     */
    public static class YuYueHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_game_icon)
        RoundImageView2 homeGameIcon;
        @BindView(R.id.home_game_name)
        TextView homeGameName;
        @BindView(R.id.game_type)
        TextView gameType;
        @BindView(R.id.features)
        TextView features;
        @BindView(R.id.home_game_discount)
        TextView homeGameDiscount;

        public YuYueHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
