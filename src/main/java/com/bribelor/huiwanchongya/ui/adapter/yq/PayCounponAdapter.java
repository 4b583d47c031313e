/*
 * Shows CouponInfo records as RecyclerView rows built from the same mycoupon_springview_item
 * layout. Its label logic accepts a third literal value, and its validity rule is keyed on
 * coupon_time_type 1. Data enters through setData, which replaces the rows, or setList, which
 * appends to them; each ends with notifyDataSetChanged, so all rows rebind. The open or closed
 * detail state is kept in each CouponInfo's isLook flag, written by the toggle click and read back
 * on every bind. Row taps reach an optional AdapterView.OnItemClickListener, carrying the position
 * captured at bind time.
 */
package com.bribelor.huiwanchongya.ui.adapter.yq;

import android.app.Activity;
import android.graphics.Color;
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

public  class PayCounponAdapter extends RecyclerView.Adapter<PayCounponAdapter.MyCounponHoleder> {
    private Activity con;
    /**
     * Owned by the adapter: incoming lists are copied in with addAll, so the caller's list object
     * is never held.
     */
    private List<CouponInfo> couponInfoList = new ArrayList<>();
    private LayoutInflater inflater;
    public PayCounponAdapter(Activity context){
        this.con = context;
        inflater = LayoutInflater.from(con);
    }

    /**
     * Clears, then copies. An empty list gives zero rows, and a null list throws after the clear.
     */
    public void setData(List<CouponInfo> infoList){
        couponInfoList.clear();
        couponInfoList.addAll(infoList);
        notifyDataSetChanged();
    }

    /**
     * Adds after the existing rows, so paging 10 and then 10 more gives 20. Repeated items are
     * kept.
     */
    public void setList(List<CouponInfo> infoList){
        couponInfoList.addAll(infoList);
        notifyDataSetChanged();
    }

    /**
     * Hands out the live internal list; changes made through it are drawn only after a notify
     * call.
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
        // The position captured here is what both click lambdas report, so it reflects the last
        // bind of this holder.
        final int i = j;
        CouponInfo info = couponInfoList.get(i);
        myCounponHoleder.coupon_name.setText(info.coupon_name);
        // The empty-string concatenation yields text, keeping a numeric jian out of setText(int),
        // which would treat it as a resource id.
        myCounponHoleder.coupon_jian.setText(info.jian+"");
        myCounponHoleder.coupon_man.setText("满"+info.man+"面值充减");
        // is_shouxu must be non-null, because equals is called on it. Each matching branch sets
        // the text, color and background again, so that state left by a recycled row is
        // overwritten.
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
        } else if (info.is_shouxu.equals("通用")) {
            myCounponHoleder.coupon_isshouxu.setVisibility(View.VISIBLE);
            myCounponHoleder.coupon_isshouxu.setText("通用");
            myCounponHoleder.coupon_isshouxu.setTextColor(Color.WHITE);
            myCounponHoleder.coupon_isshouxu.setBackground(con.getResources().getDrawable(R.drawable.shape_coupon_label_first));
        }else {
            myCounponHoleder.coupon_isshouxu.setVisibility(View.GONE);
        }
        // Type 1 shows the day count; every other value, including 0, formats start_time and
        // end_time as a date range.
        if (info.coupon_time_type==1){
            myCounponHoleder.coupon_youxiaoqi.setText(String.format("有效期：%d天", info.coupon_time_day));
        }else {
            String start_time = times(info.start_time);
            String end_time = times(info.end_time);
            myCounponHoleder.coupon_youxiaoqi.setText(String.format("有效期：%s-%s", start_time, end_time));
        }
        myCounponHoleder.coupon_info_platform.setText("限指定平台："+info.platform_name);
        myCounponHoleder.coupon_info_game.setText("指定游戏："+info.game_name);
        // Re-applies the panel visibility and the arrow from isLook with no animation, so reused
        // holders match their current coupon.
        myCounponHoleder.ll_xia.setVisibility(info.isLook ? View.VISIBLE : View.GONE);
        myCounponHoleder.coupon_fanwei.setBackground(con.getResources().getDrawable(info.isLook ? R.mipmap.icon_up_arrow : R.mipmap.icon_down_arrow));
        myCounponHoleder.coupon_fanwei_ll.setOnClickListener(v -> {
            Log.i("onClick"," position="+i+" isLook="+info.isLook);
            // Toggling the flag on the CouponInfo before branching makes the click and later binds
            // agree on the state.
            info.isLook = !info.isLook;
            if (info.isLook) {
                // Expands by moving the panel from -1 to 0 of its own height in 500 ms.
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,-1f,Animation.RELATIVE_TO_SELF,0f);
                translateAnimation.setDuration(500);
                myCounponHoleder.ll_xia.startAnimation(translateAnimation);
                myCounponHoleder.ll_xia.setVisibility(View.VISIBLE);
                myCounponHoleder.coupon_fanwei.setBackground(con.getResources().getDrawable(R.mipmap.icon_up_arrow));
            } else {
                // Collapses by moving from 0 to -1 of its own height; visibility becomes GONE
                // right after the animation starts.
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,-1f);
                translateAnimation.setDuration(500);
                myCounponHoleder.ll_xia.startAnimation(translateAnimation);
                myCounponHoleder.ll_xia.setVisibility(View.GONE);
                myCounponHoleder.coupon_fanwei.setBackground(con.getResources().getDrawable(R.mipmap.icon_down_arrow));
            }
        });
        myCounponHoleder.itemView.findViewById(R.id.parent_layout).setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Position and id are both the bound index, and the AdapterView argument is null.
                onItemClickListener.onItemClick(null, v, i, i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return couponInfoList.size();
    }

    /**
     * This is the only times overload here, so start_time and end_time must be numeric seconds.
     * Multiplying by 1000L widens to long before the product is formed, so 2,000,000,000 s gives
     * 2,000,000,000,000 ms without int overflow.
     */
    public static String times(long str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        //这个是你要转成后的时间的格式
        Date date = new Date(str * 1000L);
        // 时间戳转换成时间
        return sdf.format(date);
    }

    /**
     * Being static, the holder keeps no reference to the adapter. It caches the row's child views
     * once per inflation.
     */
    public static class MyCounponHoleder extends RecyclerView.ViewHolder{
        TextView coupon_man;
        TextView coupon_jian;
        TextView coupon_isshouxu;
        TextView coupon_name;
        TextView couponRemainder;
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
            couponRemainder = itemView.findViewById(R.id.coupon_remainder);
        }
    }
}
