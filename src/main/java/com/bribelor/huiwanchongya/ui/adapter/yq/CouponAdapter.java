/*
 * Shows coupons in a RecyclerView. Each row has its value, threshold, a label, the validity
 * period, platform and game limits, the remaining count and a claim button, plus a detail section
 * that can be expanded. A claim posts the user's uid, token and the coupon id through
 * HttpCom.POST. A Handler receives the reply and updates that row's views directly. When the
 * context is a CouponReceiveActivity, it also asks that activity to reload page 1. Expansion state
 * is kept in each CouponInfo's isLook field, so it survives rebinding. setList replaces the items
 * and addList appends to them.
 */
package com.bribelor.huiwanchongya.ui.adapter.yq;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.CouponInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.yq.CouponReceiveActivity;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.YhViewHolder> {

    private List<CouponInfo> list = new ArrayList<>();
    /**
     * Used to inflate rows, load drawables, and check whether the host is a CouponReceiveActivity.
     */
    private Context mContext;

    /**
     * Resolves every row view once, when the holder is created, so binding does no lookups.
     */
    static class YhViewHolder extends RecyclerView.ViewHolder {

        TextView couponAction;
        TextView coupon_man;
        TextView coupon_jian;
        TextView coupon_isshouxu;
        TextView coupon_name;
        TextView coupon_youxiaoqi;
        ImageView coupon_fanwei;

        TextView coupon_info_platform;
        TextView coupon_info_game;

        LinearLayout ll_xia;
        FrameLayout coupon_fanwei_ll;

        TextView couponRemainder;

        public YhViewHolder(@NonNull View itemView) {
            super(itemView);
            couponAction = itemView.findViewById(R.id.coupon_action);
            coupon_man = itemView.findViewById(R.id.coupon_man);
            coupon_jian = itemView.findViewById(R.id.coupon_jian);
            coupon_isshouxu = itemView.findViewById(R.id.coupon_isshouxu);
            coupon_name = itemView.findViewById(R.id.coupon_name);
            coupon_youxiaoqi = itemView.findViewById(R.id.coupon_youxiaoqi);
            coupon_fanwei = itemView.findViewById(R.id.coupon_fanwei);
            coupon_info_platform = itemView.findViewById(R.id.coupon_info_platform);
            coupon_info_game = itemView.findViewById(R.id.coupon_info_game);
            ll_xia = itemView.findViewById(R.id.ll_xia);
            coupon_fanwei_ll = itemView.findViewById(R.id.coupon_fanwei_ll);
            couponRemainder = itemView.findViewById(R.id.coupon_remainder);
        }
    }

    public CouponAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the contents and rebinds all rows.
     */
    public void setList(List<CouponInfo> mList){
        list.clear();
        list.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing items, then still notifies a full data change rather than an
     * inserted range.
     */
    public void addList(List<CouponInfo> mList){
        list.addAll(mList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public YhViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new YhViewHolder(LayoutInflater.from(mContext).inflate(R.layout.yq_springview_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull YhViewHolder holder, final int position) {
        CouponInfo couponInfo = list.get(position);
        holder.coupon_name.setText(couponInfo.coupon_name);
        holder.coupon_jian.setText(couponInfo.jian + "");
        // Writes the threshold amount man into the row text; jian is shown on its own in
        // coupon_jian.
        holder.coupon_man.setText("满" + couponInfo.man + "面值充减");

        // 复用的 holder 可能在之前被隐藏
        holder.coupon_isshouxu.setVisibility(View.VISIBLE);
        // Three labels are recognised. "首充" and "通用" share the first background, and "续充" uses the
        // second. Any other value hides the label, which is why visibility is reset above for
        // reused rows.
        if (couponInfo.is_shouxu.equals("首充")) {
            holder.coupon_isshouxu.setText("首充");
            holder.coupon_isshouxu.setTextColor(Color.WHITE);
            holder.coupon_isshouxu.setBackground(mContext.getResources().getDrawable(R.drawable.shape_coupon_label_first));
        } else if(couponInfo.is_shouxu.equals("续充")) {
            holder.coupon_isshouxu.setText("续充");
            holder.coupon_isshouxu.setTextColor(Color.WHITE);
            holder.coupon_isshouxu.setBackground(mContext.getResources().getDrawable(R.drawable.shape_coupon_label_second));
        }else if(couponInfo.is_shouxu.equals("通用")) {
            holder.coupon_isshouxu.setText("通用");
            holder.coupon_isshouxu.setTextColor(Color.WHITE);
            holder.coupon_isshouxu.setBackground(mContext.getResources().getDrawable(R.drawable.shape_coupon_label_first));
        }else {
            holder.coupon_isshouxu.setVisibility(View.GONE);
        }


        /**
         *  有效期类型：1 领取后天数，其他为固定日期
         */
        Log.e("优惠券有效期类型：", couponInfo.coupon_time_type + "\t" + couponInfo.coupon_id);
        if (couponInfo.coupon_time_type == 1) {
            // The day count is cast to int, so a fractional value is truncated; for example 7.9
            // shows as 7.
            holder.coupon_youxiaoqi.setText(String.format("有效期：%d天", (int) couponInfo.coupon_time_day));
        } else {
            // start_time and end_time are in seconds; times converts each one to a yyyy.MM.dd
            // string.
            String start = times(couponInfo.start_time);
            String end = times(couponInfo.end_time);
            holder.coupon_youxiaoqi.setText(String.format("有效期：%s-%s", start, end));
        }
        holder.coupon_info_platform.setText("限指定平台：" + couponInfo.platform_name);
        holder.coupon_info_game.setText("指定游戏：" + couponInfo.game_name);

        // Html.fromHtml colours only the number inside the remaining-count text.
        Spanned num = Html.fromHtml("剩余<font color=\"#FD7413\">" + couponInfo.num + "</font>张");
        holder.couponRemainder.setText(num);

        // A remaining count of zero takes priority: the button shows "已抢完" and is disabled,
        // whatever isCollect holds.
        if (couponInfo.num == 0) {
            holder.couponAction.setText("已抢完");
            holder.couponAction.setEnabled(false);
            holder.couponAction.setTextColor(Color.parseColor("#8A8A8A"));
            holder.couponAction.setBackgroundResource(R.drawable.shape_coupon_action_opt);
        } else {
            // isCollect of 0 enables claiming; any other value shows the coupon as already
            // claimed.
            if (couponInfo.isCollect == 0) {
                holder.couponAction.setEnabled(true);
                holder.couponAction.setText("立即领取");
                holder.couponAction.setTextColor(Color.WHITE);
                holder.couponAction.setBackgroundResource(R.drawable.shape_coupon_action_sel);
            } else {
                holder.couponAction.setText("已领取");
                holder.couponAction.setEnabled(false);
                holder.couponAction.setTextColor(Color.parseColor("#8A8A8A"));
                holder.couponAction.setBackgroundResource(R.drawable.shape_coupon_action_opt);
            }
        }

        // The listener is created again on every bind and captures this row's holder and
        // couponInfo.
        holder.couponAction.setOnClickListener(v -> {
            UserInfo userInfo = Utils.getLoginUser();
            // Without a logged-in user the adapter shows a toast and sends no request.
            if (userInfo == null) {
                ToastUtil.showToast("请先登录");
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("user_uuid", userInfo.uid);
            map.put("token", userInfo.token);
            map.put("coupon_id", couponInfo.coupon_id + "");
            // The Handler is built inside the click callback, so it is tied to the UI thread's
            // looper and handleMessage may touch views.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // what == 1 is handled as success. Any other value is parsed for its "msg"
                    // field, which is shown as a toast.
                    if (msg.what == 1) {
                        try {
                            JSONObject jsobj = new JSONObject(msg.obj.toString());
                            String errMsg = jsobj.optString("msg");
                            String data = jsobj.optString("data");

                            // Only the views change here. couponInfo keeps its old num and
                            // isCollect, so a later rebind from the list shows the stored values.
                            holder.couponAction.setText("已领取");
                            holder.couponAction.setEnabled(false);
                            holder.couponAction.setTextColor(Color.parseColor("#8A8A8A"));
                            holder.couponAction.setBackgroundResource(R.drawable.shape_coupon_action_opt);
                            // The shown count drops by one and floors at zero. Example: num 5
                            // shows 4; num 1 or 0 shows 0 and switches the button to "已抢完".
                            int mCount = Integer.valueOf(couponInfo.num);
                            if (mCount > 1) {
                                mCount = mCount - 1;
                            } else {
                                mCount = 0;
                            }
                            Spanned num = Html.fromHtml("剩余<font color=\"#FD7413\">" + mCount + "</font>张");
                            holder.couponRemainder.setText(num);
                            // The success toast shows only while some coupons remain; the list
                            // reloads only on CouponReceiveActivity (the game detail also uses this adapter).
                            if (mCount == 0) {
                                holder.couponAction.setText("已抢完");
                                holder.couponAction.setEnabled(false);
                                holder.couponAction.setTextColor(Color.parseColor("#8A8A8A"));
                                holder.couponAction.setBackgroundResource(R.drawable.shape_coupon_action_opt);
                            }else {
                                if (mContext instanceof CouponReceiveActivity) {
                                    ((CouponReceiveActivity) mContext).initData(1);
                                }
                                ToastUtil.showToast("领取成功，请到我的优惠劵查看");
                            }

                        } catch (Exception e) {
                            // Any exception, including a reply that is not JSON, is only logged.
                            // The views already changed above stay as they are.
                            Log.e("领取优惠券出现异常", e.toString());
                            return;
                        }
                    } else {
                        try {
                            // On failure the server message is shown as it stands. A reply that
                            // fails to parse gives no toast, only a stack trace.
                            JSONObject jsobj = new JSONObject(msg.obj.toString());
                            String errMsg = jsobj.optString("msg");
                            ToastUtil.showToast(errMsg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            // The request is asynchronous; its reply arrives through the handler above.
            HttpCom.POST(handler, "https://api.example/app.php/v3.coupon/receiveCoupon", map, false);
        });
        // Visibility and arrow are restored from isLook on every bind, so a recycled holder does
        // not keep another coupon's expanded state.
        holder.ll_xia.setVisibility(couponInfo.isLook ? View.VISIBLE : View.GONE);
        holder.coupon_fanwei.setBackground(mContext.getResources().getDrawable(
                couponInfo.isLook ? R.mipmap.icon_up_arrow : R.mipmap.icon_down_arrow));
        // The toggle flips isLook in the data first, so a later rebind shows the same state.
        holder.coupon_fanwei_ll.setOnClickListener(v -> {
            Log.i("onClick", " position=" + position + " isLook=" + couponInfo.isLook);

            //改变数据源中该position对应的bean对象的展开状态
            couponInfo.isLook = !couponInfo.isLook;
            if (couponInfo.isLook) {
                // The expand animation slides the detail from one own height above into place over
                // 500 ms, and the view is made visible at the same time.
                TranslateAnimation animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -1,
                        Animation.RELATIVE_TO_SELF, 0);//入场动画
                animation.setDuration(500);
                holder.ll_xia.startAnimation(animation);
                holder.ll_xia.setVisibility(View.VISIBLE);
                holder.coupon_fanwei.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_up_arrow));
            } else {
                // The collapse animation slides the detail up by its own height. The view is set
                // to GONE right after the animation starts.
                TranslateAnimation animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -1);//退场动画
                animation.setDuration(500);
                holder.ll_xia.startAnimation(animation);
                holder.ll_xia.setVisibility(View.GONE);
                holder.coupon_fanwei.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_down_arrow));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Converts a time in seconds to milliseconds and formats it as yyyy.MM.dd in the default
     * locale and time zone. Example: 86400 becomes 86,400,000 ms, one day after the epoch. A new
     * formatter is made on each call.
     */
    public static String times(long time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return sdr.format(new Date(time * 1000));
    }
}
