/*
 * Binds the two TextViews of a discount step row holder by id and clears them again on unbind. The
 * constructor fails if either view is missing or has another type, and unbind may run only once: a
 * second call throws because the target is already cleared.
 */
package com.bribelor.huiwanchongya.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class DiscountStepListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DiscountStepListAdapter.MyViewHolder target;

  public DiscountStepListAdapter$MyViewHolder_ViewBinding(DiscountStepListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.discount_tv = Utils.findRequiredViewAsType(source, R.id.discount_tv, "field 'discount_tv'", TextView.class);
    target.step_tv = Utils.findRequiredViewAsType(source, R.id.step_tv, "field 'step_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    DiscountStepListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discount_tv = null;
    target.step_tv = null;
  }
}
