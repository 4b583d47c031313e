/*
 * Lists game server openings with a grouped RecyclerView adapter. Each OpenServiceBean is a group
 * whose header shows its time text, followed by one child row per entry in its server list. There
 * are no footers. A child row shows the icon, name, open time, service name, classification and a
 * discount badge. Tapping it opens GameInfoNewActivity with is_bt "0" and is_new "1", then passes
 * the game id and open time to DaDianUtils.setDaDianData under an event chosen by type. The
 * two-argument constructor sets no list, so the group methods need the three-argument one.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.OpenServiceBean;
import com.bribelor.huiwanchongya.ui.activity.home.GameInfoNewActivity;
import com.bribelor.huiwanchongya.utils.DaDianUtils;
import com.bribelor.huiwanchongya.utils.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenServiceTodayAdapter extends GroupedRecyclerViewAdapter {
    private static String TAG = "OpenServiceTodayAdapter";
    private List<OpenServiceBean> serviceNewBeans;
    /**
     * 0 selects the today event and 1 the tomorrow event. Any other value sends no event.
     */
    private int type;

    /**
     * 针对今日开服明日开服构建
     *
     * @param context
     *
     * @param serviceNewBeans
     */
    public OpenServiceTodayAdapter(Context context, List<OpenServiceBean> serviceNewBeans , int i) {
        super(context);
        this.serviceNewBeans = serviceNewBeans;
        type = i;
    }

    public OpenServiceTodayAdapter(Context context, boolean hasAutoExpand) {
        super(context, hasAutoExpand);
    }

    /**
     * Returns null instead of throwing when the position is past the end, e.g. size 2 and position
     * 2.
     */
    public String getGroupContent(int position) {
        if (serviceNewBeans.size() <= position) {
            return null;
        }
        return serviceNewBeans.get(position).time;
    }

    @Override
    public int getGroupCount() {
        return serviceNewBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of that group's server list, so an empty list gives a header
        // with no rows.
        return serviceNewBeans.get(groupPosition).server.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        // Every group uses the same header layout whatever the viewType.
        return R.layout.adapter_open_service_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Returning 0 does no harm because hasFooter is false for every group, so no footer layout
        // is ever inflated.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.adapter_open_service;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.tv_open_service, serviceNewBeans.get(groupPosition).time);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        OpenServiceBean.ServerBean bean = serviceNewBeans.get(groupPosition).server.get(childPosition);
        Utils.fillImageGlide((ImageView) holder.get(R.id.iv_game_icon), bean.game_icon);
        TextView discountTextView = holder.get(R.id.tv_game_discount);
        String discount = bean.discount;
        // A null or empty discount hides the badge. "10.00" means no discount and hides it.
        if(!TextUtils.isEmpty(discount)){
            if(discount.equals("10.00")){
                discountTextView.setVisibility(View.GONE);
            }else{
                discountTextView.setVisibility(View.VISIBLE);
                // Same format as the ranked list: "7.50" becomes "7.5折", and the span shrinks only
                // the final 折 to 65% size.
                discount = discount.substring(0, discount.length() - 1) + "折";
                int startIndex = discount.length() - 1;
                int endIndex = discount.length();
                SpannableString spannableString = new SpannableString(discount);
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.65f);
                spannableString.setSpan(sizeSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                discountTextView.setText(spannableString);
            }
        }else{
            discountTextView.setVisibility(View.GONE);
        }
        // The lambda captures this binding's bean, so a recycled row opens the game it is
        // currently showing.
        holder.get(R.id.root_layout).setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, GameInfoNewActivity.class)
                    .putExtra("id", bean.game_id + "")
                    .putExtra("is_bt", "0")
                    .putExtra("is_new", "1")
            );
            try {
                // The activity starts first, so a JSON failure only skips the event. Both cases
                // send the same payload under different event names and codes.
                switch (type){
                    case  0:
                        JSONObject object = new JSONObject();
                        object.put("game_id",bean.game_id);
                        object.put("server_open_time",bean.server_open_time);
                        DaDianUtils.setDaDianData(mContext, "BRIBELOR_GAME_NEWSERVER_TODAY","24",object.toString());
                        break;
                    case 1:
                        JSONObject object1 = new JSONObject();
                        object1.put("game_id",bean.game_id);
                        object1.put("server_open_time",bean.server_open_time);
                        DaDianUtils.setDaDianData(mContext, "BRIBELOR_GAME_NEWSERVER_TOMORROW","25",object1.toString());
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // BaseViewHolder.setText returns the holder, which is what lets the four text fields be
        // set in one chain.
        holder.setText(R.id.tv_game_name, bean.game_name)
                .setText(R.id.tv_open_time, bean.server_open_time)
                .setText(R.id.tv_service, bean.service_name)
                .setText(R.id.tv_game_type, bean.server_game_classify_name);
    }
}
