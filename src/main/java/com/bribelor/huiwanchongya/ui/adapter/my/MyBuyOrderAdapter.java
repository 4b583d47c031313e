/*
 * Binds one bought-order record per adapter_sell_order row. The tab type fixed at construction
 * chooses the status text, its colour, and which of the time and customer-service views show. On
 * tab 0, a per-row CountDownTimer runs from the order's end field, and a tap opens
 * AgainPayActivity while time remains. Timers sit in a map keyed by the row's time view, so a
 * rebind cancels the earlier one. The fragment given at construction supplies the Context and
 * starts every activity the rows open.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.BussinessRecordBean;
import com.bribelor.huiwanchongya.ui.activity.my.MyCustomerActivity;
import com.bribelor.huiwanchongya.ui.activity.yq.AgainPayActivity;
import com.bribelor.huiwanchongya.ui.fragment.my.BuyOrderFragment;
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Buyer-side twin of SellOrderAdapter: one bought order per row, status from the tab type. On the
 * 待支付 tab each row counts down to its payment deadline ("end", epoch seconds) and a tap opens
 * AgainPayActivity with the order; the timers stop through cancelAllTimers.
 */
public class MyBuyOrderAdapter extends BaseQuickAdapter<BussinessRecordBean, BaseViewHolder> {
    /**
     * Tab index from 0 to 4 that picks the status branch in convert; it is only assigned in the
     * constructor.
     */
    private int type;
    /**
     * Used as both the Context source and the launcher for AgainPayActivity and
     * MyCustomerActivity.
     */
    private BuyOrderFragment buyOrderFragment;
    /**
     * One running timer per time view, so a recycled row drops its old countdown.
     */
    private final Map<TextView, CountDownTimer> timers = new HashMap<>();

    public MyBuyOrderAdapter(List<BussinessRecordBean> data, int type, BuyOrderFragment buyOrderFragment) {
        super(R.layout.adapter_sell_order, data);
        this.type = type;
        this.buyOrderFragment = buyOrderFragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BussinessRecordBean item) {
        RadiusImageView ivIcon = (RadiusImageView) helper.getView(R.id.iv_game_icon);
        TextView tvOrderStatus = (TextView) helper.getView(R.id.tv_order_status);
        final TextView tvOrderTime = (TextView) helper.getView(R.id.tv_order_time);
        TextView tvKefu = (TextView) helper.getView(R.id.tv_kefu);

        Utils.fillImageGlide(ivIcon, item.business_game_icon);
        String time = DateUtils.StringToDateMMddHH(item.business_order_create_time, "yyyy-MM-dd HH:mm");
        String price = "实付：￥" + item.business_order_pay_amount;
        SpannableString spannableString = new SpannableString(price);
        // Enlarges the integer part of an amount like "12.50".
        if (price.length() - 3 > 4) {
            spannableString.setSpan(new RelativeSizeSpan(1.5f), 4, price.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Rows are recycled, so the timer left on this same time view by the previous item is
        // cancelled before rebinding; otherwise its ticks would overwrite this row's text.
        CountDownTimer old = timers.remove(tvOrderTime);
        if (old != null) {
            old.cancel();
        }
        // Only the tab 0 branch sets a row click, so any listener from an earlier bind is cleared
        // first.
        helper.itemView.setOnClickListener(null);

        switch (type) {
            case 0:
                tvOrderStatus.setText("待支付");
                tvOrderStatus.setTextColor(0xFFFF4242);
                tvOrderTime.setVisibility(View.VISIBLE);
                tvKefu.setVisibility(View.GONE);
                // Seconds left until the deadline: end = now + 125 gives 125, and the countdown
                // starts near 02:05. Zero or less takes the else branch.
                long left = item.end - System.currentTimeMillis() / 1000;
                if (item.isErr == 0 && left > 0) {
                    startTimer(tvOrderTime, left);
                    helper.itemView.setOnClickListener(v -> {
                        // Rechecked at tap time because the row can stay on screen past its
                        // deadline.
                        if (item.end - System.currentTimeMillis() / 1000 > 0) {
                            buyOrderFragment.startActivity(new Intent(buyOrderFragment.getActivity(), AgainPayActivity.class)
                                    .putExtra("order_info", item));
                        }
                    });
                } else {
                    tvOrderTime.setText("订单已超时");
                }
                break;
            case 1:
                tvOrderStatus.setText("待发货");
                tvOrderStatus.setTextColor(0xFFFF4242);
                tvOrderTime.setVisibility(View.GONE);
                tvKefu.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvOrderStatus.setText("已发货");
                tvOrderStatus.setTextColor(0xFF338BE9);
                tvOrderTime.setVisibility(View.VISIBLE);
                tvOrderTime.setText("成交时间：" + time);
                tvKefu.setVisibility(View.GONE);
                break;
            case 3:
                tvOrderStatus.setText("已取消");
                tvOrderStatus.setTextColor(0xFFFF4242);
                tvOrderTime.setVisibility(View.VISIBLE);
                tvOrderTime.setText("结束时间：" + time);
                tvKefu.setVisibility(View.GONE);
                break;
            case 4:
                tvOrderStatus.setText("已退款");
                tvOrderStatus.setTextColor(0xFFFF4242);
                tvOrderTime.setVisibility(View.VISIBLE);
                tvOrderTime.setText("结束时间：" + time);
                tvKefu.setVisibility(View.GONE);
                break;
        }

        helper.setText(R.id.tv_order_id, "订单号：" + item.business_order_number)
                .setText(R.id.tv_order_info, item.business_order_name)
                .setText(R.id.tv_order_price, spannableString)
                .setText(R.id.tv_order_num, "x" + item.business_order_num)
                .setText(R.id.tv_game_name, item.business_game_name);
        // Bound on every row, though the button is only visible on tab 1.
        tvKefu.setOnClickListener(v -> buyOrderFragment.startActivity(new Intent(buyOrderFragment.getActivity(),
                MyCustomerActivity.class)));
    }

    /**
     * Shows "剩余支付时间：mm:ss" counting down from seconds; at zero the row reads 订单已超时.
     */
    private void startTimer(final TextView tvOrderTime, long seconds) {
        CountDownTimer timer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds remaining: 125000 ms gives 125, shown as 02:05. Minutes are not
                // capped at 59, so 6000 s shows 100:00.
                long s = millisUntilFinished / 1000;
                tvOrderTime.setText(String.format("剩余支付时间：%02d:%02d", s / 60, s % 60));
            }

            @Override
            public void onFinish() {
                tvOrderTime.setText("订单已超时");
                // Drops the finished timer so the map holds only timers that are still running.
                timers.remove(tvOrderTime);
            }
        };
        // Registered before start so the next rebind of this view and cancelAllTimers can both
        // find it.
        timers.put(tvOrderTime, timer);
        timer.start();
    }

    /**
     * Stops every countdown (the host calls it when its view goes away).
     */
    public void cancelAllTimers() {
        for (CountDownTimer timer : timers.values()) {
            timer.cancel();
        }
        // Clearing after the cancels leaves the map empty, so later binds find no stale entries.
        timers.clear();
    }
}
