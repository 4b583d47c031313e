/*
 * Binds DownPlatformGameNoDataActivity's three image fields and routes taps on the customer image
 * and the root layout to its onClick. Both taps use Butter Knife's debouncing listener. The two
 * tapped views are kept in fields so unbind can detach their listeners after clearing the image
 * fields.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class DownPlatformGameNoDataActivity_ViewBinding implements Unbinder {
  private DownPlatformGameNoDataActivity target;

  private View customerClickView;

  private View rootClickView;

  public DownPlatformGameNoDataActivity_ViewBinding(DownPlatformGameNoDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownPlatformGameNoDataActivity_ViewBinding(final DownPlatformGameNoDataActivity target,
      View source) {
    this.target = target;

    View view;
    // The error description names both the field and the method, because this one view fills the
    // field and also takes the click listener.
    view = Utils.findRequiredView(source, R.id.iv_customer, "field 'ivCustomer' and method 'onClick'");
    target.ivCustomer = Utils.castView(view, R.id.iv_customer, "field 'ivCustomer'", ImageView.class);
    customerClickView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // delivered, so rapid repeats reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCustomerText = Utils.findRequiredViewAsType(source, R.id.iv_customer_text, "field 'ivCustomerText'", ImageView.class);
    target.ivCustomerHeart = Utils.findRequiredViewAsType(source, R.id.iv_customer_heart, "field 'ivCustomerHeart'", ImageView.class);
    // rl_root has no field in the activity; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onClick'");
    rootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DownPlatformGameNoDataActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCustomer = null;
    target.ivCustomerText = null;
    target.ivCustomerHeart = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    customerClickView.setOnClickListener(null);
    customerClickView = null;
    rootClickView.setOnClickListener(null);
    rootClickView = null;
  }
}
