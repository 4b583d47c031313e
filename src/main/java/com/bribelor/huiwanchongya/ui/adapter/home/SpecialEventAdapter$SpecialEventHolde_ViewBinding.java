/*
 * Connects the topic, title, image and card views of an "act" row in SpecialEventAdapter to the
 * fields of SpecialEventHolde. Each view is found by id in the row created from
 * adapter_special_event. unbind releases them and may run only once.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class SpecialEventAdapter$SpecialEventHolde_ViewBinding implements Unbinder {
  private SpecialEventAdapter.SpecialEventHolde target;

  @UiThread
  public SpecialEventAdapter$SpecialEventHolde_ViewBinding(SpecialEventAdapter.SpecialEventHolde target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws at once, so the layout and these four fields
    // must stay in step.
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialEventAdapter.SpecialEventHolde target = this.target;
    // A repeated unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopic = null;
    target.tvTitle = null;
    target.ivImg = null;
    target.cardView = null;
  }
}
