/*
 * Renders one payment-record row from a PayRecordlistBean. The row shows the order number,
 * account, game name, the amount as a whole number, the formatted pay time and the platform, plus
 * payment and delivery status badges whose look depends on the exact status text. The reason row
 * is shown only for one delivery status. The buy-again button opens GameInfoNewActivity for the
 * order's game, using the Activity passed to refreshView.
 */
package com.bribelor.huiwanchongya.ui.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseHolder;
import com.bribelor.huiwanchongya.bean.PayRecordlistBean;
import com.bribelor.huiwanchongya.ui.activity.home.GameInfoNewActivity;
import com.bribelor.huiwanchongya.utils.MCUtils;

import org.xutils.x;

public class PayRecordlistHolder extends BaseHolder<PayRecordlistBean> {

    @BindView(R.id.order_number)
    TextView order_number;
    @BindView(R.id.pay_account)
    TextView pay_account;
    @BindView(R.id.pay_amount)
    TextView pay_amount;
    @BindView(R.id.pay_status)
    TextView pay_status;
    @BindView(R.id.game_name)
    TextView game_name;
    @BindView(R.id.pay_time)
    TextView pay_time;
    @BindView(R.id.platform_name)
    TextView platform_name;
    @BindView(R.id.notify_status)
    TextView notify_status;
    @BindView(R.id.message_ll)
    LinearLayout message_ll;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.tv_again_buy)
    TextView again_buy;

    @Override
    protected void refreshView(final PayRecordlistBean payRecordlistBean, int position, final Activity activity) {
        order_number.setText(payRecordlistBean.order_number);
        pay_account.setText(payRecordlistBean.pay_account);
        game_name.setText(payRecordlistBean.game_name);
        // order_amount is parsed as a double and truncated toward zero, so "12.90" shows as 12. A
        // non-numeric amount throws NumberFormatException and a null one throws
        // NullPointerException.
        pay_amount.setText("" + Double.valueOf(payRecordlistBean.order_amount).intValue());
        pay_time.setText(MCUtils.getData(payRecordlistBean.pay_time, "yyyy-MM-dd HH:mm:ss"));
        platform_name.setText("(" + payRecordlistBean.platform_name + ")");
        // Hidden first; each branch below also sets it, so only the "被驳回" status leaves the row
        // visible.
        message_ll.setVisibility(View.GONE);
        pay_status.setText(payRecordlistBean.pay_status);
        // Only the exact text "支付成功" gets the first shape with black text; every other status gets
        // the second shape with white text. A null pay_status throws here.
        if (payRecordlistBean.pay_status.equals("支付成功")) {
            pay_status.setBackgroundResource(R.drawable.order_not_shipped_shape);
            pay_status.setTextColor(activity.getResources().getColor(R.color.black));
        } else {
            pay_status.setBackgroundResource(R.drawable.order_shipped_shape);
            pay_status.setTextColor(activity.getResources().getColor(R.color.white));
        }

        notify_status.setText(payRecordlistBean.notify_status);
        // Three exact texts each pick their own background, and any other value falls through to
        // the yi_tui_kuan drawable. Only "被驳回" shows message_ll and fills it from the bean's
        // message.
        if (payRecordlistBean.notify_status.equals("未发货")) {
            notify_status.setBackgroundResource(R.drawable.wei_fa_huo);
            message_ll.setVisibility(View.GONE);
        } else if (payRecordlistBean.notify_status.equals("已发货")) {
            message_ll.setVisibility(View.GONE);
            notify_status.setBackgroundResource(R.drawable.yi_fa_huo);
        } else if (payRecordlistBean.notify_status.equals("被驳回")) {
            message_ll.setVisibility(View.VISIBLE);
            notify_status.setBackgroundResource(R.drawable.bo_hui);
            message.setText(payRecordlistBean.message);
        } else {
            message_ll.setVisibility(View.GONE);
            notify_status.setBackgroundResource(R.drawable.yi_tui_kuan);

        }
        // A new listener is set on each refresh, so it always captures the current row's bean and
        // Activity. The extras pass the order's game id with is_bt and is_new fixed to "1" and
        // discount fixed to "0".
        again_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("id",payRecordlistBean.order_game_id);
                intent.putExtra("is_bt","1");
                intent.putExtra("is_new","1");
                intent.putExtra("discount","0");
                intent.setClass(activity,GameInfoNewActivity.class);
                activity.startActivity(intent);
            }
        });


    }

    @Override
    protected View initView() {
        // Views are inflated with the xUtils application context, and the bound fields stay null
        // until ButterKnife.bind runs. setTag lets code that holds the row view get this holder
        // back.
        View view = View.inflate(x.app(), R.layout.holder_payrecord_list, null);
        ButterKnife.bind(this, view);
        view.setTag(this);
        return view;
    }


}
