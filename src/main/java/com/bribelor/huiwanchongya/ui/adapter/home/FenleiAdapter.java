/*
 * Shows the games of one category in a RecyclerView, with each home_game_fenlei row bound through
 * FenLieHolder. onBindViewHolder fills the icon, name, type, features and discount label. A click
 * opens GameInfoNewActivity with the game's id, flags, discount and reservation value, then
 * records the game id, 1-based ranking and type id through DaDianUtils.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.home.AppInfo;
import com.bribelor.huiwanchongya.ui.activity.home.GameInfoNewActivity;
import com.bribelor.huiwanchongya.utils.DaDianUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FenleiAdapter extends RecyclerView.Adapter<FenleiAdapter.FenLieHolder> {
    /**
     * Filled in two ways. setData copies items into the current list. setList adopts the caller's
     * list, and after that a later setData clears and refills that caller's list itself.
     */
    private List<AppInfo> giftBeanList = new ArrayList<>();
    private Activity context;
    private LayoutInflater inflater;
    private static String TAG="FenleiAdapter";
    public FenleiAdapter(Activity con) {

        this.context = con;
        // The inflater is created once from the activity and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    public void setData(final List<AppInfo> list) {
        giftBeanList.clear();
        giftBeanList.addAll(list);
        notifyDataSetChanged();
    }

    public void setList(final List<AppInfo> list) {
        this.giftBeanList = list;
        notifyDataSetChanged();
    }

    public List<AppInfo> getList() {
        return giftBeanList;
    }


    @Override
    public FenleiAdapter.FenLieHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false, so the row gets layout params from viewGroup while RecyclerView
        // attaches it.
        View inflate = inflater.inflate(R.layout.home_game_fenlei, viewGroup, false);
        return new FenLieHolder(inflate);
    }

    @Override
    public void onBindViewHolder(FenleiAdapter.FenLieHolder holder, final int position) {
        final AppInfo appInfo = giftBeanList.get(position);
        Utils.fillImageGlide(holder.homeGameIcon, appInfo.iconurl);
        holder.homeGameName.setText(appInfo.name);
        holder.gameType.setText(appInfo.game_type);
        holder.features.setText(appInfo.features);

        //折扣
        String discount = appInfo.discount;
        // "10.00" hides the label. Any other value must be non-null and non-empty; for example,
        // "9.00" becomes "9.0折", with start=3 and end=4, so only "折" is drawn at 65% size.
        if (discount.equals("10.00")) {
            holder.tvGameDiscount.setVisibility(View.GONE);
        } else {
            holder.tvGameDiscount.setVisibility(View.VISIBLE);
            float f = 0.65f;
            int end;
            int start;
            SpannableString msp = null;
            String disNumber = discount.substring(0, discount.length() - 1);
            String discountNumber = disNumber + "折";
            end = discountNumber.length();
            start = end - 1;
            msp = new SpannableString(discountNumber);
            msp.setSpan(new RelativeSizeSpan(f), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvGameDiscount.setText(msp);
        }

        // The listener is replaced on each bind and captures this item and its bind-time position.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("id", "" + appInfo.id);
                intent.putExtra("is_bt", "" + appInfo.is_bt);
                intent.putExtra("is_new", "" + appInfo.is_new);
                intent.putExtra("discount","" + appInfo.discount);
                // Unlike the other extras, is_reservation is put with its own field type rather
                // than as a String.
                intent.putExtra("is_reservation",appInfo.is_reservation);
                Log.e(TAG+"is_new", appInfo.is_new);
                intent.setClass(context, GameInfoNewActivity.class);
                context.startActivity(intent);
                try {
                    JSONObject TO = new JSONObject();
                    TO.put("game_id",""+appInfo.id);
                    // game_id and ranking are sent as strings, with ranking being position+1 (the
                    // first row gives "1"); type_id keeps its own type.
                    TO.put("ranking",(""+(position+ 1)));
                    TO.put("type_id",appInfo.type_id);
                    DaDianUtils.setDaDianData(context,"BRIBELOR_GAME_CATEGORY_GAME","34",TO.toString());
                } catch (JSONException e) {
                    // The activity is already started, so a JSON failure only prints a stack
                    // trace.
                    e.printStackTrace();
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return giftBeanList.size();
    }

    /**
     * The views are package-visible so that FenleiAdapter$FenLieHolder_ViewBinding can assign
     * them, and ButterKnife.bind in the constructor fills them before any bind.
     */
    public class FenLieHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_game_icon)
        RadiusImageView homeGameIcon;
        @BindView(R.id.home_game_name)
        TextView homeGameName;
        @BindView(R.id.tv_game_discount)
        TextView tvGameDiscount;
        @BindView(R.id.game_type)
        TextView gameType;
        @BindView(R.id.features)
        TextView features;
        @BindView(R.id.root_layout)
        LinearLayout rootLayout;

        public FenLieHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
