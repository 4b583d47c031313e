/*
 * Shows a list of coupon rows in a RecyclerView, each with name, amounts, a purchase-type label, a
 * validity range and a fold-out detail area for platform and game. Callers fill the list with
 * setData, which replaces it, or setList, which appends; both notify the view so every row is
 * bound again. onBindViewHolder fills a holder from a CouponInfo and installs click listeners:
 * tapping parent_layout toggles the coupon's isLook flag and animates the detail area, and tapping
 * root_layout passes the position to the listener given to setOnItemClickListener. Because the
 * expanded state lives in CouponInfo, a recycled holder shows the right state on its next bind.
 */
package com.bribelor.huiwanchongya.diy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.CouponInfo;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyDiyCounponAdapter extends RecyclerView.Adapter<MyDiyCounponAdapter.MyCounponHoleder> {

    /**
     * Never null; the adapter owns this list and copies callers' items into it rather than keeping
     * their list.
     */
    private List<CouponInfo> couponInfoList = new ArrayList<>();
    private Activity con;
    private LayoutInflater inflater;
    private static String TAG = "MyDiyCounponAdapter";

    public MyDiyCounponAdapter(Activity con) {
        this.con = con;
        inflater = LayoutInflater.from(con);
    }

    /**
     * Replaces the contents by clear then addAll, so passing an empty list empties the view.
     */
    public void setData(List<CouponInfo> list) {
        couponInfoList.clear();
        couponInfoList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing, e.g. 10 rows shown plus 10 given gives 20 rows; duplicates are
     * kept.
     */
    public void setList(List<CouponInfo> list) {
        couponInfoList.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Returns the live internal list, not a copy; changes made through it reach the adapter with
     * no notify call, so the caller must notify.
     */
    public List<CouponInfo> getList() {
        return couponInfoList;
    }

    /**
     * Reuses the AdapterView listener type; onItemClick gets a null parent, and the position is
     * passed as both position and id.
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyCounponHoleder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.mycoupon_diy_springview_item, parent, false);
        return new MyCounponHoleder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyCounponHoleder holder, final int position) {
        if (couponInfoList != null && couponInfoList.size() > 0) {
            final CouponInfo couponInfo = couponInfoList.get(position);
            int start_time = couponInfo.start_time;
            long time = System.currentTimeMillis();
            // start_time is in seconds, so the clock is converted from milliseconds, e.g.
            // 1,600,000,000,500 ms becomes 1,600,000,000 s.
            long currTime = time / 1000;
            LogUtils.loger("startTime：", start_time + "   当前时间：" + currTime);
            // A coupon whose start is already past hides right_rl but keeps its space, e.g. start
            // 1,500,000,000 with now 1,600,000,000 hides it. Both branches set the visibility, so
            // a recycled holder never keeps the previous row's state.
            if (start_time < currTime) {
                holder.right_rl.setVisibility(View.INVISIBLE);
            } else {
                holder.right_rl.setVisibility(View.VISIBLE);
            }
            holder.coupon_name.setText(couponInfo.coupon_name);
            holder.coupon_jian.setText(couponInfo.jian + "");
            holder.coupon_man.setText(couponInfo.man + "面值");

            // "通用" shares the "首充" background; "续充" gets its own drawable.
            if (couponInfo.is_shouxu.equals("首充")) {
                setShouXuState(holder.coupon_isshouxu, couponInfo.is_shouxu, R.drawable.shouchong_bg);
            } else if (couponInfo.is_shouxu.equals("续充")) {
                setShouXuState(holder.coupon_isshouxu, couponInfo.is_shouxu, R.drawable.xuchong_bg);
            } else if (couponInfo.is_shouxu.equals("通用")) {
                setShouXuState(holder.coupon_isshouxu, couponInfo.is_shouxu, R.drawable.shouchong_bg);
            }
            // Both ends go through times, which expects seconds as decimal text.
            String startTime = times("" + couponInfo.start_time);
            String endTime = times("" + couponInfo.end_time);

            holder.coupon_youxiaoqi.setText(startTime + "-" + endTime);
            holder.coupon_info_platform.setText("限指定平台：" + couponInfo.platform_name);
            holder.coupon_info_game.setText("指定游戏：" + couponInfo.game_name);
            // Sets the detail area and the arrow icon from the stored flag, with no animation, so
            // a row scrolled back into view matches its last toggle.
            holder.ll_xia.setVisibility(couponInfo.isLook ? View.VISIBLE : View.GONE);
            holder.coupon_fanwei.setBackground(con.getResources().getDrawable(couponInfo.isLook
                    ? R.mipmap.coupon_info_more_1 : R.mipmap.coupon_info_normal_1));

            holder.coupon_lingqu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            holder.parent_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped on the CouponInfo itself, so the state outlives this
                    // holder; the listener holds the holder and coupon from this bind.
                    couponInfo.isLook = !couponInfo.isLook;
                    if (couponInfo.isLook) {
                        // Expanding slides ll_xia from one of its own heights above its place down
                        // to its place over 500 ms. Collapsing slides it from its place to one
                        // height above, and sets it GONE right after the animation starts.
                        TranslateAnimation translateAnimation = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, -1f,
                                Animation.RELATIVE_TO_SELF, 0);
                        translateAnimation.setDuration(500);
                        holder.ll_xia.startAnimation(translateAnimation);
                        holder.ll_xia.setVisibility(View.VISIBLE);
                        holder.coupon_fanwei.setBackground(con.getResources().getDrawable(R.mipmap.coupon_info_more_1));
                    } else {
                        TranslateAnimation translateAnimation = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, -1f);
                        translateAnimation.setDuration(500);
                        holder.ll_xia.startAnimation(translateAnimation);
                        holder.ll_xia.setVisibility(View.GONE);
                        holder.coupon_fanwei.setBackground(con.getResources().getDrawable(R.mipmap.coupon_info_normal_1));
                    }
                }
            });
            holder.root_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // position is the value captured at bind time, so it is the row's index
                        // when it was last bound.
                        onItemClickListener.onItemClick(null, v, position, position);
                    }
                }
            });

        }
    }

    /**
     * Sets the label text and a drawable background together.
     */
    private void setShouXuState(TextView coupon_isshouxu, String is_shouxu, int bg) {
        coupon_isshouxu.setText(is_shouxu);
        coupon_isshouxu.setBackgroundResource(bg);
    }

    @Override
    public int getItemCount() {
        return couponInfoList.size();
    }

    /**
     * The fields are package-private so that the binding class in the same package can assign
     * them.
     */
    public class MyCounponHoleder extends RecyclerView.ViewHolder {

        @BindView(R.id.root_layout)
        LinearLayout root_layout;
        @BindView(R.id.coupon_fanwei)
        ImageView coupon_fanwei;
        @BindView(R.id.coupon_fanwei_ll)
        LinearLayout coupon_fanwei_ll;
        @BindView(R.id.coupon_info_game)
        TextView coupon_info_game;
        @BindView(R.id.coupon_info_platform)
        TextView coupon_info_platform;
        @BindView(R.id.coupon_isshouxu)
        TextView coupon_isshouxu;
        @BindView(R.id.coupon_jian)
        TextView coupon_jian;
        @BindView(R.id.coupon_lingqu)
        ImageView coupon_lingqu;

        @BindView(R.id.coupon_man)
        TextView coupon_man;
        @BindView(R.id.coupon_name)
        TextView coupon_name;
        @BindView(R.id.coupon_youxiaoqi)
        TextView coupon_youxiaoqi;
        @BindView(R.id.ll_xia)
        LinearLayout ll_xia;

        @BindView(R.id.right_rl)
        RelativeLayout right_rl;
        @BindView(R.id.parent_layout)
        RelativeLayout parent_layout;

        public MyCounponHoleder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // Formats a timestamp given in seconds as yyyy.MM.dd
    public static String times(String time) {
        // A new formatter is built on each call and uses the default locale and time zone, so the
        // output depends on the device's zone.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy.MM.dd");
        int i = Integer.parseInt(time);
        // Multiplying by 1000L makes the product a long: 2,000,000,000 s becomes 2,000,000,000,000
        // ms, which an int multiply would overflow. Text that is not an integer makes parseInt
        // throw NumberFormatException.
        return sdr.format(new Date(i * 1000L));

    }
}
