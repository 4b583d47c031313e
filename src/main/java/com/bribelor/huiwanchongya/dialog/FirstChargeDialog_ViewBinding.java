/*
 * Connects FirstChargeDialog's btn_ok_rv field to its view and clears it again. Binding looks the
 * view up by id under the given root, and unbind nulls the field and may run only once.
 */
package com.bribelor.huiwanchongya.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class FirstChargeDialog_ViewBinding implements Unbinder {
  private FirstChargeDialog target;

  public FirstChargeDialog_ViewBinding(FirstChargeDialog target) {
    // Without an explicit root the search starts at the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FirstChargeDialog_ViewBinding(FirstChargeDialog target, View source) {
    this.target = target;

    // The lookup fails if the id is missing or the view is not a TextView; the string names the
    // field in that error.
    target.btn_ok_rv = Utils.findRequiredViewAsType(source, R.id.btn_ok_rv, "field 'btn_ok_rv'", TextView.class);
  }

  @Override
  public void unbind() {
    FirstChargeDialog target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_ok_rv = null;
  }
}
