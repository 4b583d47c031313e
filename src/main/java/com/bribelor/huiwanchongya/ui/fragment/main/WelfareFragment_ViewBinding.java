/*
 * Links seven WelfareFragment view fields to views found by id inside the given root, and nulls
 * them on unbind. Each lookup throws when its id is absent or its view has another type. A second
 * unbind throws because the first clears target.
 */
package com.bribelor.huiwanchongya.ui.fragment.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class WelfareFragment_ViewBinding implements Unbinder {
  private WelfareFragment target;

  /**
   * source is the root that WelfareFragment.initView inflates and passes to ButterKnife.bind; all
   * seven ids must exist in it.
   */
  public WelfareFragment_ViewBinding(WelfareFragment target, View source) {
    this.target = target;

    target.welfare_yaoqing_ll = Utils.findRequiredViewAsType(source, R.id.welfare_yaoqing_ll, "field 'welfare_yaoqing_ll'", LinearLayout.class);
    target.welfare_renwu_ll = Utils.findRequiredViewAsType(source, R.id.welfare_renwu_ll, "field 'welfare_renwu_ll'", LinearLayout.class);
    target.welfare_bi_ll = Utils.findRequiredViewAsType(source, R.id.welfare_bi_ll, "field 'welfare_bi_ll'", LinearLayout.class);
    target.welfare_coupon_rv = Utils.findRequiredViewAsType(source, R.id.welfare_coupon_rv, "field 'welfare_coupon_rv'", RecyclerView.class);
    target.empty_ll = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'empty_ll'", LinearLayout.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
    target.layout_guide = Utils.findRequiredViewAsType(source, R.id.layout_guide, "field 'layout_guide'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes any repeat call fail at once.
    WelfareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welfare_yaoqing_ll = null;
    target.welfare_renwu_ll = null;
    target.welfare_bi_ll = null;
    target.welfare_coupon_rv = null;
    target.empty_ll = null;
    target.empty_tv = null;
    target.layout_guide = null;
  }
}
