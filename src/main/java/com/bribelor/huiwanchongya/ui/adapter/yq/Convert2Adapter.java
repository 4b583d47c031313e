/*
 * Shows redeemable coupons in a RecyclerView. Each row shows the threshold and discount, a
 * remaining-stock progress bar, the active dates and a redeem button. setList replaces the
 * GiftBean rows and addList appends them, and each redraws the whole list. Row taps and
 * redeem-button taps go to listeners the caller sets; the redeem listener also receives the row's
 * GiftBean. A static helper formats a seconds timestamp as a date string.
 */
package com.bribelor.huiwanchongya.ui.adapter.yq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.GiftBean;
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.view.shadowviews.HoriProgressView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Convert2Adapter extends RecyclerView.Adapter<Convert2Adapter.ConvertViewHolder> {
    private Context mContext;
    private List<GiftBean> list = new ArrayList<>();
    /**
     * Read at click time, so it may be set before or after rows are bound; while it is null, a
     * redeem tap does nothing.
     */
    private ConvertOnClickListener convertListener;
    /**
     * One listener is shared by every row and read at bind time, so it must be set before binding
     * for rows to get it.
     */
    private View.OnClickListener itemListener;
    private static String TAG = "ConvertAdapter";


    public Convert2Adapter(Context mContext) {
        this.mContext = mContext;

    }

    public void setList(List<GiftBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addList(List<GiftBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ConvertViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ConvertViewHolder(LayoutInflater.from(mContext).inflate(R.layout.welfare_coupon_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ConvertViewHolder holder, int i) {
        GiftBean giftBean = list.get(i);
        int num = giftBean.num;
        int all_num = giftBean.all_num;

        // man and jian must have at least three characters, because the last three are dropped;
        // "100.00" shows as "100".
        holder.tvMan.setText("满" + giftBean.man.substring(0,giftBean.man.length()-3) + "元使用");
        holder.tvJian.setText(giftBean.jian.substring(0,giftBean.jian.length()-3));

        holder.tvTitle.setText(giftBean.coupon_name);
        holder.tvGold.setText(giftBean.coupon_min_user_level + "冲鸭币");
        String start_time = DateUtils.StringToDateMMddHH(giftBean.start_time, "MM.dd");
        String end_time = DateUtils.StringToDateMMddHH(giftBean.end_time, "MM.dd");
        holder.tvActiveTime.setText("活动时间:" + start_time + "-" + end_time);
        float percent;
        // percent is the share of stock left, e.g. num 30 of all_num 120 gives 25.0, shown as
        // "25%". The int cast truncates, so 33.3 shows as "33%".
        if (num > 0) {
            percent = ((float) num / (float) all_num) * 100;
            LogUtils.loger(TAG, "剩余：" + num + " 总量：" + all_num + "  占比：" + percent);
            holder.goldProgress.setCurrentDegree(percent);

            holder.tv_progress.setText((int) percent + "%");
            // Both branches set the progress, text and enabled state, because a recycled holder
            // keeps whatever the previous row left.
            holder.tvConvert.setEnabled(true);
            holder.tvConvert.setText("立即兑换");
        } else {
            holder.goldProgress.setCurrentDegree(0);
            holder.tv_progress.setText("0%");
            holder.tvConvert.setEnabled(false);

            holder.tvConvert.setText("库存不足");
        }


        holder.rootLayout.setOnClickListener(itemListener);

        holder.tvConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (convertListener != null) {
                    // giftBean is the bean captured at this bind, so the callback gets the row's
                    // current coupon.
                    convertListener.onConvertClick(v, giftBean);

                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setConvertOnClick(ConvertOnClickListener listener) {
        this.convertListener = listener;
    }

    public void setItemOnClick(View.OnClickListener listener) {
        this.itemListener = listener;
    }

    public class ConvertViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_jian)
        TextView tvJian;
        @BindView(R.id.tv_man)
        TextView tvMan;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_progress)
        TextView tv_progress;
        @BindView(R.id.gold_progress)
        HoriProgressView goldProgress;
        @BindView(R.id.tv_gold)
        TextView tvGold;
        @BindView(R.id.tv_active_time)
        TextView tvActiveTime;
        @BindView(R.id.tv_convert)
        TextView tvConvert;
        @BindView(R.id.root_layout)
        LinearLayout rootLayout;

        public ConvertViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ConvertOnClickListener {
        void onConvertClick(View v, GiftBean giftBean);
    }

    // 秒级时间戳转为 yyyy.MM.dd
    public static String times(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy.MM.dd");
        long lcc = Long.valueOf(time);
        // Parsed as an int, so the seconds value must fit in an int or parseInt throws
        // NumberFormatException.
        int i = Integer.parseInt(time);
        // Multiplying by 1000L turns seconds into the milliseconds Date expects, in long
        // arithmetic so the product cannot overflow. The text is formatted in the device's default
        // time zone.
        String times = sdr.format(new Date(i * 1000L));

        return times;
    }

    private void showBottomDialog(GiftBean giftBean) {
    }

}
