/*
 * Connects each view field of a PayRecordListAdapter.PayRecordListHolder to its widget inside a
 * row view, and later clears those fields again. The constructor looks up every id under the given
 * source view, casts it to the declared type and stores it straight into the holder's field.
 * unbind later sets all of those fields back to null. One binding object serves one unbind call
 * only, because it keeps its target reference until that call and refuses a second one.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.bribelor.huiwanchongya.R;

/**
 * Holds the holder from construction until unbind; a null target marks a binding that has already
 * been released.
 */
public class PayRecordListAdapter$PayRecordListHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; its null state is what makes a second unbind
   * fail.
   */
  private PayRecordListAdapter.PayRecordListHolder target;

  /**
   * Each findRequiredViewAsType call fails when the id is absent under source or the view is not
   * of the named class, and the quoted text names the field in that failure message, so the row
   * layout must contain all 22 ids.
   */
  public PayRecordListAdapter$PayRecordListHolder_ViewBinding(
      PayRecordListAdapter.PayRecordListHolder target, View source) {
    this.target = target;

    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", TextView.class);
    target.platformName = Utils.findRequiredViewAsType(source, R.id.platform_name, "field 'platformName'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.payAccount = Utils.findRequiredViewAsType(source, R.id.pay_account, "field 'payAccount'", TextView.class);
    target.payTime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'payTime'", TextView.class);
    target.payAmount = Utils.findRequiredViewAsType(source, R.id.pay_amount, "field 'payAmount'", TextView.class);
    target.payStatus = Utils.findRequiredViewAsType(source, R.id.pay_status, "field 'payStatus'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.messageLl = Utils.findRequiredViewAsType(source, R.id.message_ll, "field 'messageLl'", LinearLayout.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.tvKefu = Utils.findRequiredViewAsType(source, R.id.tv_kefu, "field 'tvKefu'", TextView.class);
    target.tvAgainBuy = Utils.findRequiredViewAsType(source, R.id.tv_again_buy, "field 'tvAgainBuy'", TextView.class);
    target.tvOneKeyBuy = Utils.findRequiredViewAsType(source, R.id.tv_one_key_buy, "field 'tvOneKeyBuy'", TextView.class);
    target.rechargeRecordHalo = Utils.findRequiredViewAsType(source, R.id.recharge_record_halo, "field 'rechargeRecordHalo'", LottieAnimationView.class);
    target.rechargeRecordHand = Utils.findRequiredViewAsType(source, R.id.recharge_record_hand, "field 'rechargeRecordHand'", ImageView.class);
    target.rechargeRecordContent = Utils.findRequiredViewAsType(source, R.id.recharge_record_content, "field 'rechargeRecordContent'", ImageView.class);
    target.rechargeRecordBottom = Utils.findRequiredViewAsType(source, R.id.recharge_record_bottom, "field 'rechargeRecordBottom'", ImageView.class);
    target.rechargeRecordTop = Utils.findRequiredViewAsType(source, R.id.recharge_record_top, "field 'rechargeRecordTop'", ImageView.class);
    // The field name bottomBar differs from its id recharge_record_bottom_bar, so renaming either
    // side means keeping this lookup in step.
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.recharge_record_bottom_bar, "field 'bottomBar'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the nulling below still reaches
    // the holder.
    PayRecordListAdapter.PayRecordListHolder target = this.target;
    // A second call, or any call after the binding was cleared, ends here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's views be collected even if the holder object
    // lives on.
    target.orderNumber = null;
    target.rootLayout = null;
    target.ll2 = null;
    target.gameName = null;
    target.platformName = null;
    target.ll1 = null;
    target.payAccount = null;
    target.payTime = null;
    target.payAmount = null;
    target.payStatus = null;
    target.message = null;
    target.messageLl = null;
    target.orderStatus = null;
    target.tvKefu = null;
    target.tvAgainBuy = null;
    target.tvOneKeyBuy = null;
    target.rechargeRecordHalo = null;
    target.rechargeRecordHand = null;
    target.rechargeRecordContent = null;
    target.rechargeRecordBottom = null;
    target.rechargeRecordTop = null;
    target.bottomBar = null;
  }
}
