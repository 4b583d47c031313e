/*
 * Shows new games grouped by day in a grouped RecyclerView: each NewGameBean is one group, its
 * header shows the group's time and its children are its gameBean entries. setData replaces all
 * groups. addData appends a further page and can merge that page's first day into the last group
 * already shown. Binding a child loads the icon and text, formats the discount label, and sets a
 * tap that opens GameInfoNewActivity and then records an event through DaDianUtils.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.NewGameBean;
import com.bribelor.huiwanchongya.ui.activity.home.GameInfoNewActivity;
import com.bribelor.huiwanchongya.utils.DaDianUtils;
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.utils.Utils;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FmNewGamenAdapter extends GroupedRecyclerViewAdapter {
    
    /**
     * Groups in display order. The list object is final and only its contents change, so the group
     * positions the base adapter passes index straight into it.
     */
    private final List<NewGameBean> newGameBeanList;
    
    public FmNewGamenAdapter(Context context) {
        super(context);
        newGameBeanList = new LinkedList<>();
    }
    /**
     * Copies data into the adapter's own list, so later changes to the caller's list don't show
     * until the next call.
     */
    public void setData(List<NewGameBean> data) {
        newGameBeanList.clear();
        newGameBeanList.addAll(data);
        notifyDataChanged();
    }
    
    /**
     * Precondition: data is non-empty, since get(0) throws otherwise. Its first bean is always
     * removed from the caller's list. When that bean's is_end is "0", its games are appended to
     * the last current group, so a group must already exist (on an empty adapter the index is -1
     * and get throws). For any other is_end value that bean is dropped. The remaining beans become
     * new groups.
     */
    public void addData(List<NewGameBean> data) {
        NewGameBean newGameBean = data.get(0);
        if (!TextUtils.isEmpty(newGameBean.is_end) && newGameBean.is_end.equals("0")){
            List<NewGameBean.GameBean> data1 = newGameBean.gameBean;
            newGameBeanList.get(newGameBeanList.size() - 1).gameBean.addAll(data1);
        }
        data.remove(0);
        this.newGameBeanList.addAll(data);
        notifyDataChanged();
    }
    
    @Override
    public int getGroupCount() {
        return newGameBeanList.size();
    }
    
    @Override
    public int getChildrenCount(int groupPosition) {
        return newGameBeanList.get(groupPosition).gameBean.size();
    }
    
    /**
     * Every group gets a header, the day label, and no group has a footer, so the 0 from
     * getFooterLayout and the empty footer binder are never used for drawing.
     */
    @Override
    public boolean hasHeader(int viewType) {
        return true;
    }
    
    @Override
    public boolean hasFooter(int viewType) {
        return false;
    }
    
    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.adapter_fm_new_game_header;
    }
    
    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }
    
    @Override
    public int getChildLayout(int viewType) {
        return R.layout.adapter_fm_new_game;
    }
    
    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // Compares the group's time string with DateUtils.getOldDateByDay(1), today's stampToYMD
        // and getOldDateByDay(-1) to show the words for tomorrow, today or yesterday; any other
        // value is shown unchanged.
        String time = newGameBeanList.get(groupPosition).time;
        if (DateUtils.getOldDateByDay(1).equals(time)) {
            holder.setText(R.id.tv_new_game, "明天");
        } else if (DateUtils.stampToYMD(System.currentTimeMillis()).equals(time)) {
            holder.setText(R.id.tv_new_game, "今天");
        } else if (DateUtils.getOldDateByDay(-1).equals(time)) {
            holder.setText(R.id.tv_new_game, "昨天");
        } else {
            holder.setText(R.id.tv_new_game, time);
        }
    }
    
    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    
    }
    
    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        NewGameBean newGameBean = newGameBeanList.get(groupPosition);
        NewGameBean.GameBean gameBean = newGameBean.gameBean.get(childPosition);
        Utils.fillImageGlide((ImageView) holder.get(R.id.iv_game_icon), gameBean.iconurl);
        holder.setText(R.id.tv_game_name, gameBean.name)
                .setText(R.id.tv_game_features, gameBean.features)
                .setText(R.id.tv_game_type, gameBean.game_type);
        TextView tvDiscount = holder.get(R.id.tv_game_discount);
        //设置折扣
        String discount = gameBean.discount;
        // An empty discount or "10.00" hides the label.
        if (!TextUtils.isEmpty(discount)) {
            // The match is on exact text, so "10" or "10.0" take the display branch.
            if (discount.equals("10.00")) {
                tvDiscount.setVisibility(View.GONE);
            } else {
                tvDiscount.setVisibility(View.VISIBLE);
                //去掉最后一位 拼接折
                discount = discount.substring(0, discount.length() - 1);
                discount = discount + "折";
                // Example: "8.50" is cut to "8.5" and becomes "8.5折"; len is 4, so the span runs
                // from index 3 to 4 and covers only the appended character.
                int len = discount.length();//字符串长度
                int sourcenums = len - 1;//开始位置 即“折”字
                int endnums = len;//结束位置
                SpannableString spStr = new SpannableString(discount);//创建一个SpannableString对象
                //“折”字大小设置为0.65倍
                spStr.setSpan(new RelativeSizeSpan(0.65f), sourcenums, endnums, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDiscount.setText(spStr);
            }
        } else {
            tvDiscount.setVisibility(View.GONE);
        }
        // The lambda captures this row's gameBean and its group bean, so each rebind replaces the
        // listener with the current item's values.
        holder.get(R.id.new_game_container).setOnClickListener((View v) -> {
            // Appending "" to each field stores id, is_bt and is_new as String extras.
            mContext.startActivity(
                    new Intent(mContext, GameInfoNewActivity.class)
                            .putExtra("id", gameBean.id + "")
                            .putExtra("is_bt", gameBean.is_bt + "")
                            .putExtra("is_new", gameBean.is_new + "")
            );
            // The event is logged after the activity starts. A JSONException while building the
            // payload is only printed and doesn't undo the navigation.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("game_id", gameBean.id);
                jsonObject.put("time", newGameBean.time);
                DaDianUtils.setDaDianData(mContext, "BRIBELOR_GAME_NEWGAME_TODAY", "20", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        
    }
}
