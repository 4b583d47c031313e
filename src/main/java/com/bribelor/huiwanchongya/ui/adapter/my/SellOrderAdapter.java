/*
 * Renders sell-order records in a BaseQuickAdapter list, one card per record. The card shows the
 * icon, order number, name, count, game name and a price with an enlarged amount. The type given
 * at construction picks one status display for all rows: text, colour, time line and whether a
 * customer-service button shows. That button opens MyCustomerActivity through the owning
 * fragment's activity. connectNewCustomerService posts the user's token and uid to a chat
 * endpoint, and opens the new customer service only when the reply's data.chat is "1".
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.BussinessRecordBean;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.ui.activity.my.MyCustomerActivity;
import com.bribelor.huiwanchongya.ui.fragment.my.SellOrderFragment;
import com.bribelor.huiwanchongya.utils.DateUtils;
import com.bribelor.huiwanchongya.utils.NewCustomerServiceUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SellOrderAdapter extends BaseQuickAdapter<BussinessRecordBean, BaseViewHolder> {
    private int type;
    private SellOrderFragment sellOrderFragment;

    /**
     * type is fixed for the adapter's life; every row of one adapter shows the same status, so one
     * adapter is made per order tab.
     */
    public SellOrderAdapter(List<BussinessRecordBean> data, int type, SellOrderFragment sellOrderFragment) {
        super(R.layout.adapter_sell_order, data);
        this.type = type;
        this.sellOrderFragment = sellOrderFragment;
    }

    @Override
    public void setNewData(List<BussinessRecordBean> data) {
        // The base class swaps in the new list; the extra notify forces all visible rows to
        // rebind.
        super.setNewData(data);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BussinessRecordBean item) {
        RadiusImageView ivIcon = (RadiusImageView) helper.getView(R.id.iv_game_icon);
        TextView tvOrderStatus = (TextView) helper.getView(R.id.tv_order_status);
        TextView tvOrderTime = (TextView) helper.getView(R.id.tv_order_time);
        TextView tvKefu = (TextView) helper.getView(R.id.tv_kefu);

        Utils.fillImageGlide(ivIcon, item.business_game_icon);
        String time = DateUtils.StringToDateMMddHH(item.business_order_create_time, "yyyy-MM-dd HH:mm");
        String price = "实付：￥" + item.business_order_pay_amount;
        // "实付：￥" is four characters, so index 4 is the first digit of the amount, and the last
        // three characters are left out of the span. For amount "12.50" the text "实付：￥12.50" has
        // length 9, so "12" at 4..6 is drawn at 1.5× and ".50" at normal size. The amount needs at
        // least one digit before a three-character tail, or end would fall below start.
        SpannableString spannableString = new SpannableString(price);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 4, price.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int notifyStatus = item.business_order_notify_status;

        // Only types 0 to 4 are handled; any other value leaves the three views as the recycled
        // row last had them.
        switch (type) {
            case 0:
                tvOrderStatus.setText("待支付");
                tvOrderStatus.setTextColor(0xFFFF4242);
                tvOrderTime.setVisibility(View.VISIBLE);
                tvOrderTime.setText("等待买家支付");
                tvKefu.setVisibility(View.GONE);
                break;
            case 1:
                tvOrderStatus.setText("待发货");
                tvOrderStatus.setTextColor(0xFFFF4242);
                tvOrderTime.setVisibility(View.GONE);
                // Only the pending-shipment state shows the customer-service button, and only
                // there is the time line hidden.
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
        // The fragment's activity is used as both context and launcher, so the tap needs the
        // fragment attached.
        tvKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sellOrderFragment.getActivity().startActivity(new Intent(sellOrderFragment.getActivity(),
                        MyCustomerActivity.class));
            }
        });
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, normally the main thread. Only message what == 1 is handled; other values are ignored.
     */
    public void connectNewCustomerService(UserInfo userInfo, final Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", userInfo.token);
        map.put("user_uuid", userInfo.uid);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        JSONObject data = object.optJSONObject("data");
                        // A reply without a data object gives null here, and "1".equals(null) is
                        // false, so nothing opens. A malformed body lands in the JSONException
                        // branch and is only printed.
                        String type = data == null ? null : data.optString("chat");
                        if ("1".equals(type)) {
                            NewCustomerServiceUtils.getInstance().newCustomerService(context, 3);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        HttpCom.POST(handler, "https://api.example/app.php/v3.user/getChatValue", map, false);

    }
}
