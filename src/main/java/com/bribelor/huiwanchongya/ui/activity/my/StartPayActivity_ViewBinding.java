/*
 * Connects StartPayActivity to its layout. The constructor finds each required view by id, casts
 * it to the field's declared type and stores it on the activity. It also attaches debouncing click
 * listeners that send the discount container to onCouponClick and the payment_by_now view to
 * onPaymentNowClick. unbind reverses this exactly once by nulling every bound field and detaching
 * both listeners, so the fields are usable only between construction and unbind.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.RadiusImageView;

public class StartPayActivity_ViewBinding implements Unbinder {
  private StartPayActivity target;

  /**
   * Held only so that unbind can detach the listener set on the discount container.
   */
  private View view2131297471;

  /**
   * Holds the payment_by_now view, which has no activity field and is reached only through its
   * click listener.
   */
  private View view2131297470;

  /**
   * Searches from the window's decor view, so binding must follow setContentView or every required
   * lookup fails.
   */
  public StartPayActivity_ViewBinding(StartPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StartPayActivity_ViewBinding(final StartPayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with its description string when the id is missing or the view
    // has another type. A layout change that drops or retypes one of these views therefore breaks
    // binding at start-up rather than later, when the view is used.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tou = Utils.findRequiredViewAsType(source, R.id.tou, "field 'tou'", ImageView.class);
    target.gameLogo = Utils.findRequiredViewAsType(source, R.id.game_logo, "field 'gameLogo'", RadiusImageView.class);
    target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", TextView.class);
    target.paymentAmountEdit = Utils.findRequiredViewAsType(source, R.id.payment_input_amount_edit, "field 'paymentAmountEdit'", EditText.class);
    target.paymentRule = Utils.findRequiredViewAsType(source, R.id.payment_rule, "field 'paymentRule'", TextView.class);
    // This view is both stored as paymentDiscountContainer and made clickable, so the lookup
    // message names the field and onCouponClick.
    view = Utils.findRequiredView(source, R.id.payment_discount_container, "field 'paymentDiscountContainer' and method 'onCouponClick'");
    target.paymentDiscountContainer = Utils.castView(view, R.id.payment_discount_container, "field 'paymentDiscountContainer'", RelativeLayout.class);
    view2131297471 = view;
    // Passes the tapped view to onCouponClick; the debouncing listener filters rapid repeat taps
    // so a double tap does not run it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCouponClick(p0);
      }
    });
    target.paymentDiscountContent = Utils.findRequiredViewAsType(source, R.id.payment_discount_content, "field 'paymentDiscountContent'", TextView.class);
    target.paymentMethodList = Utils.findRequiredViewAsType(source, R.id.payment_method_list, "field 'paymentMethodList'", RecyclerView.class);
    target.paymentLabel = Utils.findRequiredViewAsType(source, R.id.payment_label, "field 'paymentLabel'", TextView.class);
    target.paymentAmount = Utils.findRequiredViewAsType(source, R.id.payment_amount, "field 'paymentAmount'", TextView.class);
    target.vipLabel = Utils.findRequiredViewAsType(source, R.id.payment_vip_discount, "field 'vipLabel'", AppCompatImageView.class);
    target.discount_money_content = Utils.findRequiredViewAsType(source, R.id.discount_money_content, "field 'discount_money_content'", TextView.class);
    target.game_discount_show_text = Utils.findRequiredViewAsType(source, R.id.game_discount_show_text, "field 'game_discount_show_text'", TextView.class);
    target.game_discount_show_type = Utils.findRequiredViewAsType(source, R.id.game_discount_show_type, "field 'game_discount_show_type'", TextView.class);
    target.discount_step_list = Utils.findRequiredViewAsType(source, R.id.discount_step_list, "field 'discount_step_list'", RecyclerView.class);
    target.discount_step_container = Utils.findRequiredViewAsType(source, R.id.discount_step_container, "field 'discount_step_container'", RelativeLayout.class);
    target.discount_step_tv = Utils.findRequiredViewAsType(source, R.id.discount_step_tv, "field 'discount_step_tv'", TextView.class);
    target.discount_step_container_more = Utils.findRequiredViewAsType(source, R.id.discount_step_container_more, "field 'discount_step_container_more'", TextView.class);
    target.shou_layout = Utils.findRequiredViewAsType(source, R.id.shou_layout, "field 'shou_layout'", ConstraintLayout.class);
    // Only a listener is set here; the activity keeps no reference to this view.
    view = Utils.findRequiredView(source, R.id.payment_by_now, "method 'onPaymentNowClick'");
    view2131297470 = view;
    // Forwards to onPaymentNowClick with the same filtering of repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentNowClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StartPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tou = null;
    target.gameLogo = null;
    target.gameName = null;
    target.paymentAmountEdit = null;
    target.paymentRule = null;
    target.paymentDiscountContainer = null;
    target.paymentDiscountContent = null;
    target.paymentMethodList = null;
    target.paymentLabel = null;
    target.paymentAmount = null;
    target.vipLabel = null;
    target.discount_money_content = null;
    target.game_discount_show_text = null;
    target.game_discount_show_type = null;
    target.discount_step_list = null;
    target.discount_step_container = null;
    target.discount_step_tv = null;
    target.discount_step_container_more = null;
    target.shou_layout = null;

    // The listeners are removed too, so these views no longer reach back to the activity through
    // the forwarding callbacks.
    view2131297471.setOnClickListener(null);
    view2131297471 = null;
    view2131297470.setOnClickListener(null);
    view2131297470 = null;
  }
}
