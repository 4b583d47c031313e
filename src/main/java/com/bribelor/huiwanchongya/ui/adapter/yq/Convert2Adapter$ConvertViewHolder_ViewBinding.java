/*
 * Binds a ConvertViewHolder's nine fields, including the HoriProgressView gold_progress, to the
 * views of one coupon row, and releases them on unbind. ButterKnife.bind in the holder's
 * constructor creates this binder. Its constructor fills each field from source, and unbind clears
 * them.
 */
package com.bribelor.huiwanchongya.ui.adapter.yq;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.shadowviews.HoriProgressView;

public class Convert2Adapter$ConvertViewHolder_ViewBinding implements Unbinder {
  /**
   * Nulled on the first unbind, so a later call is refused by the check in unbind.
   */
  private Convert2Adapter.ConvertViewHolder target;

  @UiThread
  public Convert2Adapter$ConvertViewHolder_ViewBinding(Convert2Adapter.ConvertViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent from the row layout or the view is not of the given
    // class; the quoted string names the field in that message.
    target.tvJian = Utils.findRequiredViewAsType(source, R.id.tv_jian, "field 'tvJian'", TextView.class);
    target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.goldProgress = Utils.findRequiredViewAsType(source, R.id.gold_progress, "field 'goldProgress'", HoriProgressView.class);
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.tvActiveTime = Utils.findRequiredViewAsType(source, R.id.tv_active_time, "field 'tvActiveTime'", TextView.class);
    target.tvConvert = Utils.findRequiredViewAsType(source, R.id.tv_convert, "field 'tvConvert'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Convert2Adapter.ConvertViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder counts as spent while it releases the views.
    this.target = null;

    target.tvJian = null;
    target.tvMan = null;
    target.tvTitle = null;
    target.tv_progress = null;
    target.goldProgress = null;
    target.tvGold = null;
    target.tvActiveTime = null;
    target.tvConvert = null;
    target.rootLayout = null;
  }
}
