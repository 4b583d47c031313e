/*
 * Shows a list of game entries as search-result rows in a RecyclerView. setList copies the
 * caller's items into a list the adapter owns and redraws every row. onBindViewHolder fills each
 * row with the icon, the name, the type, a discount label, badge icons, up to two same-name labels
 * and, for entries with game_status 2, a reservation button. Tapping that button passes the game
 * id to the callback set through setYuYueCallback. Tapping the row opens GameInfoNewActivity with
 * the game's id, flags and discount as extras.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.home.AppInfo;
import com.bribelor.huiwanchongya.callback.YuYueCallback;
import com.bribelor.huiwanchongya.ui.activity.home.GameInfoNewActivity;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class SreachAdapter extends RecyclerView.Adapter<SreachAdapter.SreachHolder> {
    private final Activity act;
    private LayoutInflater inflater;
    /**
     * The adapter owns this list; setList copies into it, so later changes to the caller's list
     * are not reflected.
     */
    private List<AppInfo> gamelist=new ArrayList<>();
    /**
     * Must be set before any reservation button can be tapped, because the click handler calls it
     * without checking.
     */
    private YuYueCallback yuYueCallback;

    public SreachAdapter(Activity act) {
        this.act = act;
        inflater = LayoutInflater.from(act);
    }

    /**
     * Clears the list before copying, so the new items replace the old ones rather than being
     * appended.
     */
    public void setList(List<AppInfo> list){
        gamelist.clear();
        gamelist.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list; any change made through it needs a notify call before the
     * rows redraw.
     */
    public List<AppInfo> getList(){
        return gamelist;
    }

    public void setYuYueCallback(YuYueCallback callback){
        this.yuYueCallback = callback;
    }
    @Override
    public SreachHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.adapter_sreach_game, parent, false);
        return new SreachHolder(view);
    }

    @Override
    public void onBindViewHolder(final SreachHolder holder, final int position) {
        final AppInfo info = gamelist.get(position);
        Utils.fillImageGlide(holder.homeGameIcon, info.iconurl);
        holder.tvGameName.setText(info.name);
        holder.tvGameType.setText(info.game_type);
        String discount = info.discount;
        // Only the exact string "10.00" hides the label, so "10" or "10.0" would still be shown.
        if (discount.equals("10.00")) {
            holder.tvGameDiscount.setVisibility(View.GONE);
        } else {
            holder.tvGameDiscount.setVisibility(View.VISIBLE);
            // Drops the last character and appends 折: "3.50" becomes "3.5折".
            discount = discount.substring(0, discount.length() - 1)+"折";
            // The span covers only the final character, so in "3.5折" only the 折 is drawn at 65%
            // size.
            int start = discount.length()-1;
            int end  = discount.length();
            SpannableString spannableString = new SpannableString(discount);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.65f);
            spannableString.setSpan(sizeSpan,start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvGameDiscount.setText(spannableString);
        }
        // Only a flag of exactly 1 shows a badge. Both branches are needed because recycled rows
        // may carry the visibility of an earlier entry.
        if (info.has_gift == 1) {
            holder.ivLibao.setVisibility(View.VISIBLE);
        } else {
            holder.ivLibao.setVisibility(View.GONE);
        }
        if (info.has_activity == 1) {
            holder.ivActivity.setVisibility(View.VISIBLE);
        } else {
            holder.ivActivity.setVisibility(View.GONE);
        }
        if (info.has_serve == 1) {
            holder.ivService.setVisibility(View.VISIBLE);
        } else {
            holder.ivService.setVisibility(View.GONE);
        }
        if (info.has_vip == 1) {
            holder.ivVip.setVisibility(View.VISIBLE);
        } else {
            holder.ivVip.setVisibility(View.GONE);
        }
        String game_like_name = info.game_like_name;
        if (!TextUtils.isEmpty(game_like_name)) {
            // Only the first two names are shown: "A,B,C" shows A and B, while "A" or "A," shows A
            // alone, because split drops trailing empty strings.
            String[] split = game_like_name.split(",");
            if (split.length > 1) {
                holder.tvTongMingOne.setText("同名:"+split[0]);
                holder.tvTongMingTwo.setText("同名:"+split[1]);
                holder.tvTongMingOne.setVisibility(View.VISIBLE);
                holder.tvTongMingTwo.setVisibility(View.VISIBLE);
            } else {
                holder.tvTongMingOne.setText("同名:"+split[0]);
                holder.tvTongMingOne.setVisibility(View.VISIBLE);
                holder.tvTongMingTwo.setVisibility(View.GONE);
            }
        } else {
            holder.tvTongMingOne.setVisibility(View.GONE);
            holder.tvTongMingTwo.setVisibility(View.GONE);
        }
        // Status 2 is the only status that shows the reservation button. is_reservation 0 shows
        // the white 预约 style, and any other value shows the grey 已预约 style.
        final int game_status = info.game_status;
        if(game_status == 2){
            holder.ivYuYue.setVisibility(View.VISIBLE);
            if(info.is_reservation == 0){
                holder.ivYuYue.setText("预约");
                holder.ivYuYue.setTextColor(Color.WHITE);
                holder.ivYuYue.setBackgroundResource(R.drawable.shape_dialog_positive_button);
            }else{
                holder.ivYuYue.setText("已预约");
                holder.ivYuYue.setTextColor(Color.parseColor("#979797"));
                holder.ivYuYue.setBackgroundResource(R.drawable.shape_download_state_stop);
            }
        }else{
            holder.ivYuYue.setVisibility(View.GONE);
        }

        // The listener is attached even while the button is hidden, and the id is passed as a
        // string.
        holder.ivYuYue.setOnClickListener(view -> yuYueCallback.yuYueCallback(info.id + ""));
        // Every extra is passed as a string except is_reservation, which keeps its field type.
        // is_new is "0" for status 2 and "1" for every other status.
        holder.rootLayout.setOnClickListener(v -> {
            final Intent intent = new Intent();
            intent.putExtra("id", info.id + "");
            intent.putExtra("is_bt", info.is_bt + "");
            intent.putExtra("discount", info.discount + "");
            if(game_status == 2){
                intent.putExtra("is_new", "0");
                intent.putExtra("is_reservation", info.is_reservation);
            }else{
                intent.putExtra("is_new", "1");
            }
            intent.setClass(act, GameInfoNewActivity.class);
            act.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return gamelist.size();
    }

    /**
     * The fields are package-visible so the binding class can fill them.
     */
    public class SreachHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_game_icon)
        RadiusImageView homeGameIcon;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.tv_game_type)
        TextView tvGameType;
        @BindView(R.id.tv_game_discount)
        TextView tvGameDiscount;
        @BindView(R.id.tv_tong_ming_one)
        TextView tvTongMingOne;
        @BindView(R.id.tv_tong_ming_two)
        TextView tvTongMingTwo;
        @BindView(R.id.iv_libao)
        ImageView ivLibao;
        @BindView(R.id.iv_activity)
        ImageView ivActivity;
        @BindView(R.id.iv_service)
        ImageView ivService;
        @BindView(R.id.iv_vip)
        ImageView ivVip;
        @BindView(R.id.iv_yu_yue)
        TextView ivYuYue;
        @BindView(R.id.root_layout)
        RelativeLayout rootLayout;

        public SreachHolder(View itemView) {
            super(itemView);
            // Fills the fields from itemView and throws if any bound id is missing from the row
            // layout.
            ButterKnife.bind(this, itemView);
        }
    }

}
