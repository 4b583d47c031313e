/*
 * Connects the six views of a WelfareAdapter row to the matching WelfareHolder fields: the card,
 * two titles, the foldable content text, and the expand control with its label. The constructor
 * finds each one by id in the adapter_welfar row, and unbind clears them all once.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.AutoFoldTextView;

public class WelfareAdapter$WelfareHolder_ViewBinding implements Unbinder {
  private WelfareAdapter.WelfareHolder target;

  @UiThread
  public WelfareAdapter$WelfareHolder_ViewBinding(WelfareAdapter.WelfareHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view's class differs. For example,
    // context must be an AutoFoldTextView and tvOpen a LinearLayout.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CardView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.context = Utils.findRequiredViewAsType(source, R.id.context, "field 'context'", AutoFoldTextView.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", LinearLayout.class);
    target.tvOpenText = Utils.findRequiredViewAsType(source, R.id.tv_open_text, "field 'tvOpenText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareAdapter.WelfareHolder target = this.target;
    // Calling unbind again throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields are nulled, so the holder keeps no references to the row's views after
    // unbind.
    target.rootLayout = null;
    target.tvTitle = null;
    target.tvTitle2 = null;
    target.context = null;
    target.tvOpen = null;
    target.tvOpenText = null;
  }
}
