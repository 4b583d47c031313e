/*
 * Connects the title, description, nested game list and card views of a "diy" row in
 * SpecialEventAdapter to the fields of SpecialEventHolde2. The constructor finds each view by id
 * in the row created from adapter_diy_module. unbind clears the fields and the target reference,
 * and may run only once.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.MyListView2;

public class SpecialEventAdapter$SpecialEventHolde2_ViewBinding implements Unbinder {
  private SpecialEventAdapter.SpecialEventHolde2 target;

  @UiThread
  public SpecialEventAdapter$SpecialEventHolde2_ViewBinding(
      SpecialEventAdapter.SpecialEventHolde2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // requested class. The nested list, for example, must really be a MyListView2.
    target.tv_title_zi_ding_yi = Utils.findRequiredViewAsType(source, R.id.tv_title_zi_ding_yi, "field 'tv_title_zi_ding_yi'", TextView.class);
    target.tv_desc_zi_ding_yi = Utils.findRequiredViewAsType(source, R.id.tv_desc_zi_ding_yi, "field 'tv_desc_zi_ding_yi'", TextView.class);
    target.listView_zi_ding_yi = Utils.findRequiredViewAsType(source, R.id.listView_zi_ding_yi, "field 'listView_zi_ding_yi'", MyListView2.class);
    target.card_view_diy = Utils.findRequiredViewAsType(source, R.id.card_view_diy, "field 'card_view_diy'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialEventAdapter.SpecialEventHolde2 target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views once it is unbound.
    target.tv_title_zi_ding_yi = null;
    target.tv_desc_zi_ding_yi = null;
    target.listView_zi_ding_yi = null;
    target.card_view_diy = null;
  }
}
