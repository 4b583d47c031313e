/*
 * Shows a list of games (AppInfo) in a RecyclerView, one adapter_active_item row each, through
 * ActiveHolder. setData copies the given items and refreshes the list. onBindViewHolder fills the
 * icon, name, type, features, four badge icons and a discount label, then attaches a click
 * listener. On click, the listener opens GameInfoNewActivity with the game's id and flags as
 * string extras, and after that records the 1-based position and game id through DaDianUtils.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.home.ActiveHeadBean;
import com.bribelor.huiwanchongya.bean.home.AppInfo;
import com.bribelor.huiwanchongya.ui.activity.home.GameInfoNewActivity;
import com.bribelor.huiwanchongya.utils.DaDianUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Owned by the adapter. setData copies items into it, so later changes to the caller's list do
     * not reach the rows until setData is called again.
     */
    private List<AppInfo> list = new ArrayList<>();
    private Context mContext;
    private ActiveHeadBean headBean;

    public ActiveAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Clearing and then adding all the items replaces the contents rather than appending, and
     * notifyDataSetChanged redraws every row. Passing null makes addAll throw
     * NullPointerException.
     */
    public void setData(final List<AppInfo> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only stores the bean; no refresh is triggered by this call.
     */
    public void setHeadBean(ActiveHeadBean headBean) {
        this.headBean = headBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row takes its layout params from parent while RecyclerView
        // adds it itself.
        return new ActiveHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_active_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // This cast holds because onCreateViewHolder only ever creates ActiveHolder.
        ActiveHolder myholder = (ActiveHolder) holder;
        final AppInfo appInfo = list.get(position);
        Utils.fillImageGlide(myholder.homeGameIcon, appInfo.iconurl);
        myholder.homeGameName.setText(appInfo.name);
        myholder.features.setText(appInfo.features);
        // The type label is forced visible on every bind, so a recycled row always shows it.
        myholder.gameType.setVisibility(View.VISIBLE);
        myholder.gameType.setText(appInfo.game_type);
        // Each badge shows only when its flag equals exactly 1, and any other value hides it. Both
        // branches are needed because a recycled row would otherwise keep the previous item's
        // visibility.
        if (appInfo.has_activity==1){
            myholder.ivActivity.setVisibility(View.VISIBLE);
        }else {
            myholder.ivActivity.setVisibility(View.GONE);
        }
        if (appInfo.has_serve==1){
            myholder.ivService.setVisibility(View.VISIBLE);
        }else {
            myholder.ivService.setVisibility(View.GONE);
        }
        if (appInfo.has_gift==1){
            myholder.ivLibao.setVisibility(View.VISIBLE);
        }else {
            myholder.ivLibao.setVisibility(View.GONE);
        }
        if (appInfo.has_vip==1){
            myholder.ivVip.setVisibility(View.VISIBLE);
        }else {
            myholder.ivVip.setVisibility(View.GONE);
        }
        //折扣
        String discount = appInfo.discount;
        // The exact string "10.00" hides the label; every other value shows it. discount must be
        // non-null and at least one character long for this block.
        if (discount.equals("10.00")) {
            myholder.tv_game_discount.setVisibility(View.GONE);
        } else {
            myholder.tv_game_discount.setVisibility(View.VISIBLE);
            float f = 0.65f;
            int end;
            int start;
            SpannableString msp = null;
            // Drops the last character and appends "折". For example, "8.50" becomes "8.5折", so
            // end=4 and start=3, and only that final character is drawn at 65% of the text size.
            String disNumber = discount.substring(0, discount.length() - 1);
            String discountNumber = disNumber + "折";
            end = discountNumber.length();
            start = end - 1;
            msp = new SpannableString(discountNumber);
            msp.setSpan(new RelativeSizeSpan(f), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            myholder.tv_game_discount.setText(msp);
        }
        // A new listener is set on each bind and replaces the one left on a recycled row. It
        // captures appInfo and position as they were at bind time.
        myholder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Each value is prefixed with "" so that every extra is put as a String.
                intent.putExtra("id", "" + appInfo.id);
                intent.putExtra("is_bt", "" + appInfo.is_bt);
                intent.putExtra("is_new", "" + appInfo.is_new);
                intent.putExtra("discount","" + appInfo.discount);
                intent.setClass(mContext,GameInfoNewActivity.class);
                mContext.startActivity(intent);
                try {
                    JSONObject TO = new JSONObject();
                    // Adding 1 makes the position 1-based, so the first row records 1.
                    TO.put("position",(position+1));
                    TO.put("game_id",appInfo.id);
                    // The activity has already been started at this point, so a JSONException only
                    // prints a stack trace and does not block navigation.
                    DaDianUtils.setDaDianData(mContext,"BRIBELOR_GAME_TOPIC_GAME","46",TO.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returning the position gives each position its own view type, so RecyclerView only reuses a
     * holder for the same position. onCreateViewHolder ignores the type value.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The fields are package-visible and carry layout ids so that
     * ActiveAdapter$ActiveHolder_ViewBinding can assign them when ButterKnife.bind runs.
     */
    public class ActiveHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.home_game_icon)
        RadiusImageView homeGameIcon;
        @BindView(R.id.relativeLayout)
        RelativeLayout relativeLayout;
        @BindView(R.id.home_game_name)
        TextView homeGameName;
        @BindView(R.id.game_type)
        TextView gameType;
        @BindView(R.id.iv_libao)
        ImageView ivLibao;
        @BindView(R.id.iv_activity)
        ImageView ivActivity;
        @BindView(R.id.iv_service)
        ImageView ivService;
        @BindView(R.id.iv_vip)
        ImageView ivVip;
        @BindView(R.id.features)
        TextView features;
        @BindView(R.id.tuijianzhishu)
        RelativeLayout tuijianzhishu;
        @BindView(R.id.zhishu)
        RelativeLayout zhishu;
        @BindView(R.id.linearLayout)
        LinearLayout linearLayout;
        @BindView(R.id.parent_layout)
        LinearLayout parentLayout;
        @BindView(R.id.tv_game_discount)
        TextView tv_game_discount;

        public ActiveHolder(View itemView) {
            super(itemView);
            // Binding runs in the constructor so that all view fields are set before
            // onBindViewHolder reads them.
            ButterKnife.bind(this,itemView);
        }
    }
}
