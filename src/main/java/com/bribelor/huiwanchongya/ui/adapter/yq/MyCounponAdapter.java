/*
 * Binds a list of CouponInfo records into RecyclerView rows inflated from
 * mycoupon_springview_item, filling the amount, threshold, label, validity, platform and game text
 * of each coupon. Callers fill the list with setData, which replaces it, or setList, which appends
 * to it; both end with notifyDataSetChanged, so every visible row is rebound. Each row has a
 * toggle area that flips the coupon's isLook flag and slides the detail panel ll_xia in or out.
 * Because that flag lives on the CouponInfo and not on the holder, rebinding a recycled row
 * restores the same open or closed state. Tapping parent_layout forwards the bound position to an
 * optional AdapterView.OnItemClickListener.
 */
package com.bribelor.huiwanchongya.ui.adapter.yq;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.CouponInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyCounponAdapter  extends RecyclerView.Adapter<MyCounponAdapter.MyCounponHoleder> {
    private Activity con;
    /**
     * The adapter owns this list: setData and setList copy the elements in rather than keeping the
     * caller's list, so later edits to the caller's list are not seen here.
     */
    private List<CouponInfo> couponInfoList = new ArrayList<>();
    private LayoutInflater inflater;
    private static String TAG = "MyCounponAdapter";
    public MyCounponAdapter(Activity context){
        this.con = context;
        inflater = LayoutInflater.from(con);
    }

    /**
     * Replaces every row, and an empty list leaves zero items. A null list throws from addAll
     * after the old items have already been cleared.
     */
    public void setData(List<CouponInfo> infoList){
        couponInfoList.clear();
        couponInfoList.addAll(infoList);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing and without filtering duplicates, so 10 held items plus 10 given
     * items yield 20 rows.
     */
    public void setList(List<CouponInfo> infoList){
        couponInfoList.addAll(infoList);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy. Edits made through it show on screen only after
     * something triggers a notify.
     */
    public List<CouponInfo> getList(){
        return couponInfoList;
    }

    private AdapterView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @NonNull
    @Override
    public MyCounponHoleder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.mycoupon_springview_item,viewGroup,false);
        return new MyCounponHoleder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCounponHoleder myCounponHoleder, int j) {
        // Both click lambdas below capture this bind-time position, so what they report is only as
        // current as the last bind of the row.
        final int i = j;
        CouponInfo info = couponInfoList.get(i);
        myCounponHoleder.coupon_name.setText(info.coupon_name);
        // Appending "" turns jian into text, so the CharSequence form of setText is used rather
        // than setText(int), which takes a resource id.
        myCounponHoleder.coupon_jian.setText(info.jian+"");
        myCounponHoleder.coupon_man.setText("满"+info.man+"面值充减");
        // is_shouxu is compared with two literal labels, and any other value hides the label view;
        // a null value would throw, since equals is called on it. Each visible branch resets the
        // text, color and background, because a recycled holder may still carry another row's
        // settings.
        if (info.is_shouxu.equals("首充")) {
            myCounponHoleder.coupon_isshouxu.setVisibility(View.VISIBLE);
            myCounponHoleder.coupon_isshouxu.setText("首充");
            myCounponHoleder.coupon_isshouxu.setTextColor(Color.WHITE);
            myCounponHoleder.coupon_isshouxu.setBackground(con.getResources().getDrawable(R.drawable.shape_coupon_label_first));
        } else if (info.is_shouxu.equals("续充")) {
            myCounponHoleder.coupon_isshouxu.setVisibility(View.VISIBLE);
            myCounponHoleder.coupon_isshouxu.setText("续充");
            myCounponHoleder.coupon_isshouxu.setTextColor(Color.WHITE);
            myCounponHoleder.coupon_isshouxu.setBackground(con.getResources().getDrawable(R.drawable.shape_coupon_label_second));
        }else {
            myCounponHoleder.coupon_isshouxu.setVisibility(View.GONE);
        }
        // coupon_time_type 0 shows a start-to-end date range; any other value shows the day count
        // from coupon_time_day.
        if (info.coupon_time_type==0){
            String start_time = times(info.start_time);
            String end_time = times(info.end_time);
            myCounponHoleder.coupon_youxiaoqi.setText(String.format("有效期：%s-%s", start_time, end_time));
        }else {
            myCounponHoleder.coupon_youxiaoqi.setText(String.format("有效期：%d天", info.coupon_time_day));
        }
        myCounponHoleder.coupon_info_platform.setText("限指定平台："+info.platform_name);
        myCounponHoleder.coupon_info_game.setText("指定游戏："+info.game_name);
        Html.fromHtml("剩余<font color=\"#FD7413\">"+info.num+"</font>张");
        // Restores the panel and the arrow from isLook without animation, so a recycled holder
        // shows this coupon's state and not that of the previous row.
        myCounponHoleder.ll_xia.setVisibility(info.isLook ? View.VISIBLE : View.GONE);
        myCounponHoleder.coupon_fanwei.setBackground(con.getResources().getDrawable(info.isLook ? R.mipmap.icon_up_arrow : R.mipmap.icon_down_arrow));
        myCounponHoleder.coupon_fanwei_ll.setOnClickListener(v -> {
            Log.i("onClick"," position="+i+" isLook="+info.isLook);
            // The flag on the data object is flipped first, so the branch below and any later
            // rebind both see the new state.
            info.isLook = !info.isLook;
            if (info.isLook) {
                // Slides the panel from one full own height above its place (-1) down to its place
                // (0) over 500 ms, while the panel is made visible.
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,-1f,Animation.RELATIVE_TO_SELF,0f);
                translateAnimation.setDuration(500);
                myCounponHoleder.ll_xia.startAnimation(translateAnimation);
                myCounponHoleder.ll_xia.setVisibility(View.VISIBLE);
                myCounponHoleder.coupon_fanwei.setBackground(con.getResources().getDrawable(R.mipmap.icon_up_arrow));
            } else {
                // Reverse slide from 0 to -1 own height; it is started before the panel is set to
                // GONE.
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,-1f);
                translateAnimation.setDuration(500);
                myCounponHoleder.ll_xia.startAnimation(translateAnimation);
                myCounponHoleder.ll_xia.setVisibility(View.GONE);
                myCounponHoleder.coupon_fanwei.setBackground(con.getResources().getDrawable(R.mipmap.icon_down_arrow));
            }
        });
        myCounponHoleder.itemView.findViewById(R.id.parent_layout).setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Passes the bound position as both the position and the id. The parent argument
                // is null, so listeners must not rely on it.
                onItemClickListener.onItemClick(null, v, i, i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return couponInfoList.size();
    }

    /**
     * Parses a seconds timestamp held as text. Integer.parseInt throws NumberFormatException for
     * non-digits or for values above 2,147,483,647. Multiplying by 1000L keeps the math in long:
     * 2,000,000,000 s becomes 2,000,000,000,000 ms, a product that would overflow an int.
     */
    public static String times(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        //这个是你要转成后的时间的格式
        Date date = new Date(Integer.parseInt(str) * 1000L);
        // 时间戳转换成时间
        return sdf.format(date);
    }

    /**
     * Same seconds-to-milliseconds conversion for a numeric timestamp, formatted as yyyy.MM.dd
     * with the default locale in the device time zone.
     */
    public static String times(long str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        //这个是你要转成后的时间的格式
        Date date = new Date(str * 1000L);
        // 时间戳转换成时间
        return sdf.format(date);
    }

    /**
     * Holds the row's child views, looked up once per inflated row so that binding does not repeat
     * findViewById for them.
     */
    public class MyCounponHoleder extends RecyclerView.ViewHolder{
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

        public MyCounponHoleder(@NonNull View itemView) {
            super(itemView);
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
        }
    }
}
