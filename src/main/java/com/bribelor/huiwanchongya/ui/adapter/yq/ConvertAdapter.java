/*
 * Shows a list of coupon rows in a RecyclerView, capped at five. setList copies the beans into the
 * adapter's own list and refreshes. onBindViewHolder fills the text and progress views for each
 * row and enables or disables the convert button by stock count. Two listeners are injected from
 * outside: the row-click listener is attached when a row is bound, while the convert listener is
 * read only when the button is clicked.
 */
package com.bribelor.huiwanchongya.ui.adapter.yq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.GiftBean;
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConvertAdapter extends RecyclerView.Adapter<ConvertAdapter.ConvertViewHolder> {
    /**
     * The adapter owns this list. Callers replace its contents through setList, so later changes
     * to the caller's own list are not seen until setList is called again.
     */
    private List<GiftBean> list = new ArrayList<>();
    private Context mContext;
    private ConvertOnClickListener convertListener;
    private View.OnClickListener itemListener;
    private static String TAG = "ConvertAdapter";

    public ConvertAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Clears the list and then copies in the new beans, so the result is a full replacement. A
     * null argument fails in addAll after the clear, which leaves the adapter empty.
     */
    public void setList(List<GiftBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ConvertAdapter.ConvertViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConvertAdapter.ConvertViewHolder(LayoutInflater.from(mContext).inflate(R.layout.yq_convert_item, parent, false));
    }


    @Override
    public void onBindViewHolder(ConvertAdapter.ConvertViewHolder holder, int position) {
        final GiftBean giftBean = list.get(position);
        // man and jian lose their last three characters, so a value such as "100.00" shows as
        // "100". A value shorter than three characters makes substring throw.
        holder.tvMan.setText("满" + giftBean.man.substring(0,giftBean.man.length() - 3) + "元使用");
        holder.tvJian.setText(giftBean.jian.substring(0,giftBean.jian.length() - 3));
        holder.tvTitle.setText(giftBean.coupon_name);
        holder.tvGold.setText(giftBean.coupon_min_user_level + "冲鸭币");

        //活动时间
        String stime = DateUtils.StringToDateMMddHH(giftBean.start_time,"MM.dd");
        String etime = DateUtils.StringToDateMMddHH(giftBean.end_time,"MM.dd");
        holder.tvActiveTime.setText("活动时间:"+stime + "-" + etime );

        //所用进度
        if(giftBean.num >0){
            // The share is num over all_num as a percentage, computed in float. For example, 30 of
            // 120 gives 25.0, and a share of 33.33 shows as "33%" because the cast to int
            // truncates. When num is zero or less, the else branch shows 0% and disables the
            // button.
            float f = (float) giftBean.num / giftBean.all_num * 100;
            LogUtils.loger(TAG,"剩余："+giftBean.num +" 总量："+giftBean.all_num+"  占比："+f);
            holder.goldProgress.setProgress(f);
            holder.tv_progress.setText((int)f+"%");
            holder.tvConvert.setEnabled(true);
            holder.tvConvert.setText("立即兑换");
            holder.tvConvert.setBackgroundResource(R.drawable.btn_yellow_radius20_shape);
        }else{
            holder.goldProgress.setProgress(0);
            holder.tv_progress.setText("0%");
            holder.tvConvert.setEnabled(false);
            holder.tvConvert.setText("库存不足");
            holder.tvConvert.setBackgroundResource(R.drawable.btn_hui_radius20_shape);
        }
        // itemListener is read at bind time, so setItemOnClick must be called before rows are
        // bound, or already visible rows keep the old listener.
        holder.rootLayout.setOnClickListener(itemListener);
        // A new listener is attached on every bind, so a recycled holder always reports its
        // current bean. convertListener is checked at click time, so it may be set at any point.
        holder.tvConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(convertListener != null){
                    convertListener.onConvertClick(v,giftBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // At most the first five beans are shown, however many setList received.
        if(list.size() > 5){
            return 5;
        }else{
            return list.size();
        }
    }

    public void setConvertOnClick(ConvertOnClickListener convertListener){
        this.convertListener = convertListener;
    }

    public void setItemOnClick(View.OnClickListener listener){
        this.itemListener = listener;
    }

    public interface ConvertOnClickListener{
        public abstract void onConvertClick(View view,GiftBean bean);
    }

    private void showBottomDialog(GiftBean bean){
    }

    /**
     * Parses str as Unix seconds and multiplies by 1000L into milliseconds, so "86400" becomes a
     * date one day after the epoch, formatted in the default time zone. Input that is not numeric
     * or does not fit in an int throws NumberFormatException.
     */
    public static String times(String str) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy.MM.dd");
        Long times = Long.valueOf(str);
        return sdr.format(new Date(Integer.parseInt(str) * 1000L));
    }

    /**
     * Holds the row's views. They are injected by ButterKnife.bind in the constructor through the
     * matching binding class, so the field names must stay in step with that class.
     */
    public class ConvertViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_jian)
        TextView tvJian;
        @BindView(R.id.tv_man)
        TextView tvMan;
        @BindView(R.id.gift_icon)
        RelativeLayout giftIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_progress)
        TextView tv_progress;
        @BindView(R.id.gold_progress)
        RoundCornerProgressBar goldProgress;
        @BindView(R.id.tv_gold)
        TextView tvGold;
        @BindView(R.id.tv_active_time)
        TextView tvActiveTime;
        @BindView(R.id.tv_convert)
        TextView tvConvert;
        @BindView(R.id.root_layout)
        LinearLayout rootLayout;

        public ConvertViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
