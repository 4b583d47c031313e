/*
 * Lists coupons with name, amounts, a purchase-type label, the validity range and a detail area
 * for platform and game that opens and closes on tap. setData replaces and setList appends to the
 * owned list, and each is followed by a full notify. onBindViewHolder fills the holder and
 * installs a single click listener, on parent_layout, which flips the coupon's isLook flag and
 * calls setDisplay to animate the change. Binding sets the view from that flag without animation.
 * Unlike MyDiyCounponAdapter, it registers no item-click callback and leaves right_rl as inflated.
 */
package com.bribelor.huiwanchongya.diy.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyDiyUnableCounponAdapter extends RecyclerView.Adapter<MyDiyUnableCounponAdapter.MyUnableCounponHoleder> {
    /**
     * Owned list, never null; callers' items are copied into it.
     */
    private List<CouponInfo> couponInfoList = new ArrayList<>();
    private Activity con;
    private LayoutInflater inflater;
    private static String TAG = "MyDiyUnableCounponAdapter";

    public MyDiyUnableCounponAdapter(Activity con) {
        this.con = con;
        inflater = LayoutInflater.from(con);
    }


    public void setData(List<CouponInfo> list) {
        couponInfoList.clear();
        couponInfoList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing, so a coupon given twice shows twice.
     */
    public void setList(List<CouponInfo> list) {
        couponInfoList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The live list, not a copy; edits made through it need a notify from the caller.
     */
    public List<CouponInfo> getList() {
        return couponInfoList;
    }


    @NonNull
    @Override
    public MyUnableCounponHoleder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.mycoupon_diy_springview_enable_item, parent, false);
        return new MyUnableCounponHoleder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyUnableCounponHoleder holder, int position) {
        final CouponInfo couponInfo = couponInfoList.get(position);
        holder.coupon_name.setText(couponInfo.coupon_name);
        holder.coupon_jian.setText(couponInfo.jian + "");
        holder.coupon_man.setText(couponInfo.man + "面值");

        // The three known labels share one background color; any other value hides the label.
        if (couponInfo.is_shouxu.equals("首充")) {
            setShouXuState(holder.coupon_isshouxu, couponInfo.is_shouxu, Color.parseColor("#FFD8D8D8"));
        } else if (couponInfo.is_shouxu.equals("续充")) {
            setShouXuState(holder.coupon_isshouxu, couponInfo.is_shouxu, Color.parseColor("#FFD8D8D8"));
        } else if (couponInfo.is_shouxu.equals("通用")) {
            setShouXuState(holder.coupon_isshouxu, couponInfo.is_shouxu, Color.parseColor("#FFD8D8D8"));
        } else {
            // Hidden for an unknown label; setShouXuState sets VISIBLE again, so a recycled holder
            // hidden here still shows the label for a known value.
            holder.coupon_isshouxu.setVisibility(View.GONE);
        }
        String startTime = times("" + couponInfo.start_time);
        String endTime = times("" + couponInfo.end_time);

        holder.coupon_youxiaoqi.setText(startTime + "-" + endTime);
        holder.coupon_info_platform.setText("限指定平台：" + couponInfo.platform_name);
        holder.coupon_info_game.setText("指定游戏：" + couponInfo.game_name);
        holder.ll_xia.setVisibility(couponInfo.isLook ? View.VISIBLE : View.GONE);
        // Sets the expanded state from isLook without animation, so recycled rows match their
        // coupon.
        holder.coupon_fanwei.setBackground(con.getResources().getDrawable(couponInfo.isLook ? R.mipmap.coupon_info_more_1 : R.mipmap.coupon_info_normal_1));

        holder.parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives in CouponInfo, so a later bind of this coupon into any holder
                // shows the same state.
                couponInfo.isLook = !couponInfo.isLook;
                setDisplay(holder, couponInfo);
            }
        });
    }

    /**
     * Uses a flat background color rather than a drawable, and resets visibility as well as text.
     */
    private void setShouXuState(TextView coupon_isshouxu, String is_shouxu, int bg) {
        coupon_isshouxu.setText(is_shouxu);
        coupon_isshouxu.setBackgroundColor(bg);
        coupon_isshouxu.setVisibility(View.VISIBLE);
    }

    /**
     * Moves ll_xia by its own height over 500 ms: opening goes from minus one height to zero and
     * then shows it, and closing goes from zero to minus one height, setting GONE right after the
     * start. The arrow switches between the more and normal images to match.
     */
    private void setDisplay(MyUnableCounponHoleder holder, CouponInfo couponInfo) {
        if (couponInfo.isLook) {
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

    @Override
    public int getItemCount() {
        return couponInfoList.size();
    }

    /**
     * The fields are package-private so that the binding class in this package can assign them.
     */
    public class MyUnableCounponHoleder extends RecyclerView.ViewHolder {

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

        public MyUnableCounponHoleder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // Formats a timestamp given in seconds as yyyy.MM.dd
    public static String times(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy.MM.dd");
        int i = Integer.parseInt(time);
        // Same conversion as MyDiyCounponAdapter.times: the seconds are parsed from text and
        // multiplied by 1000L into milliseconds, e.g. "60" gives 60,000 ms, then formatted in the
        // device's default zone.
        return sdr.format(new Date(i * 1000L));

    }
}
