/*
 * Attaches a PayRecordlistHolder to its row view: each required view is found by id, type-checked
 * and stored in the matching holder field, and unbind nulls every field again. ButterKnife.bind in
 * the holder's initView creates this object. A missing or wrongly typed id in
 * holder_payrecord_list makes that lookup throw IllegalStateException.
 */
package com.bribelor.huiwanchongya.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class PayRecordlistHolder_ViewBinding implements Unbinder {
  private PayRecordlistHolder target;

  public PayRecordlistHolder_ViewBinding(PayRecordlistHolder target, View source) {
    this.target = target;

    target.game_name = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'game_name'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.message_ll = Utils.findRequiredViewAsType(source, R.id.message_ll, "field 'message_ll'", LinearLayout.class);
    target.order_number = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'order_number'", TextView.class);
    target.pay_account = Utils.findRequiredViewAsType(source, R.id.pay_account, "field 'pay_account'", TextView.class);
    target.pay_amount = Utils.findRequiredViewAsType(source, R.id.pay_amount, "field 'pay_amount'", TextView.class);
    target.pay_status = Utils.findRequiredViewAsType(source, R.id.pay_status, "field 'pay_status'", TextView.class);
    target.notify_status = Utils.findRequiredViewAsType(source, R.id.notify_status, "field 'notify_status'", TextView.class);
    target.pay_time = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'pay_time'", TextView.class);
    target.platform_name = Utils.findRequiredViewAsType(source, R.id.platform_name, "field 'platform_name'", TextView.class);
    // The again_buy field maps to the tv_again_buy id. Its click listener is set by the holder in
    // refreshView, not here, so unbind has no listener to remove.
    target.again_buy = Utils.findRequiredViewAsType(source, R.id.tv_again_buy, "field 'again_buy'", TextView.class);
  }

  @Override
  public void unbind() {
    PayRecordlistHolder target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.game_name = null;
    target.message = null;
    target.message_ll = null;
    target.order_number = null;
    target.pay_account = null;
    target.pay_amount = null;
    target.pay_status = null;
    target.notify_status = null;
    target.pay_time = null;
    target.platform_name = null;
    target.again_buy = null;
  }
}
