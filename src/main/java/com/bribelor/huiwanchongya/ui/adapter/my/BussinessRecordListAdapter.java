/*
 * Shows a list of trade records in a RecyclerView, one row per record. The adapter keeps its own
 * list of records: setList replaces its contents and addList appends to it, and both redraw every
 * row. Each bind reads one record and turns its payment and delivery codes into a status label. It
 * then fills the order number, name, count, game, price and time, and changTvSize shrinks the
 * fraction part of the price.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.BussinessRecordBean;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录列表adapter
 */

public class BussinessRecordListAdapter extends RecyclerView.Adapter<BussinessRecordListAdapter.BussinessHolder> {

    private Context mContext;
    private List<BussinessRecordBean> list = new ArrayList<>();

    public BussinessRecordListAdapter(Context context){
        this.mContext = context;
    }

    /**
     * Copies the given records into the adapter's own list, so later changes to the caller's list
     * do not reach the rows until the next setList or addList.
     */
    public void setList(List<BussinessRecordBean> recordBeans){
        list.clear();
        list.addAll(recordBeans);
        notifyDataSetChanged();
    }

    public void addList(List<BussinessRecordBean> recordBeans){
        list.addAll(recordBeans);
        notifyDataSetChanged();
    }

    @Override
    public BussinessHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bussiness_record_list_adapter,parent,false);
        return new BussinessHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BussinessHolder holder, int position) {
        BussinessRecordBean bean = list.get(position);
        // The icon address is the record's storage prefix joined directly to its icon path.
        Utils.fillImageGlide(holder.ivGameImg,bean.oss+bean.business_game_icon);
        //business_order_pay_status 支付状态;   business_order_notify_status 交易状态
        int business_order_pay_status =  bean.business_order_pay_status;
        int business_order_notify_status =  bean.business_order_notify_status;
        // Cleared first because the holder may be reused from another row. A pay code other than
        // 0, 1, 4 or -1, or pay code 1 with a delivery code other than 0 or 1, leaves the label
        // empty.
        holder.tvTradingStatus.setText("");
        if (business_order_pay_status == 0){
            holder.tvTradingStatus.setText("待支付");
        }else if (business_order_pay_status == 1){
            //交易状态 1完成 0待发货
            if (business_order_notify_status == 1){
                holder.tvTradingStatus.setText("交易完成");
            }else if (business_order_notify_status == 0){
                holder.tvTradingStatus.setText("待发货");
            }
        }else if (business_order_pay_status == 4){
            holder.tvTradingStatus.setText("订单已取消");
        }else if (business_order_pay_status == -1){
            holder.tvTradingStatus.setText("已退款");
        }

        holder.tvOrderId.setText("订单号："+bean.business_order_number);
        holder.tvBusinessName.setText(bean.business_order_name);
        holder.tvBuyCount.setText("x"+bean.business_order_num);
        holder.tvGameName.setText(bean.business_game_name);

        holder.tvPrice.setText(changTvSize(bean.business_order_pay_amount));
        holder.tvTime.setText("申请时间："+ Utils.stampToTime2seconed(bean.business_order_create_time+""));
    }


    //更改tv字体大小
    private SpannableString changTvSize(String s){
        // Shrinks everything from the first decimal point to the end to 60% size. For "12.50" the
        // dot is at index 2, so ".50" (indices 2 to 5) is smaller and "12" keeps its size. A
        // string without a dot gets no span.
        SpannableString spannableString = new SpannableString(s);
        //从小数点后开始
        if( s.contains( "." )){
            spannableString.setSpan( new RelativeSizeSpan( 0.6f ), s.indexOf( "." ), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class BussinessHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_order_id)
        TextView tvOrderId;
        @BindView(R.id.tv_trading_status)
        TextView tvTradingStatus;
        @BindView(R.id.iv_game_img)
        RadiusImageView ivGameImg;
        @BindView(R.id.tv_business_name)
        TextView tvBusinessName;
        @BindView(R.id.tv_buy_count)
        TextView tvBuyCount;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_time)
        TextView tvTime;


        public BussinessHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
