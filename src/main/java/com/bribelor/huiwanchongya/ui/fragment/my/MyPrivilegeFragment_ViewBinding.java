/*
 * Connects MyPrivilegeFragment's view fields for ButterKnife. The constructor looks up each
 * annotated id in the inflated view and assigns the result to its field. unbind later sets every
 * one of those fields back to null.
 */
package com.bribelor.huiwanchongya.ui.fragment.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bribelor.huiwanchongya.R;

public class MyPrivilegeFragment_ViewBinding implements Unbinder {
  private MyPrivilegeFragment target;

  public MyPrivilegeFragment_ViewBinding(MyPrivilegeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, and the
    // quoted field name is included in that error.
    target.tvVipRank = Utils.findRequiredViewAsType(source, R.id.tv_vip_rank, "field 'tvVipRank'", TextView.class);
    target.tvVipRank2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_rank2, "field 'tvVipRank2'", TextView.class);
    target.tvVipProgress = Utils.findRequiredViewAsType(source, R.id.tv_vip_progress, "field 'tvVipProgress'", TextView.class);
    target.vipProgress = Utils.findRequiredViewAsType(source, R.id.vip_progress, "field 'vipProgress'", RoundCornerProgressBar.class);
    target.tvVipLevel = Utils.findRequiredViewAsType(source, R.id.tv_vip_level, "field 'tvVipLevel'", TextView.class);
    target.tvUpgradeProgress = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_progress, "field 'tvUpgradeProgress'", TextView.class);
    target.tvVipNextLevel = Utils.findRequiredViewAsType(source, R.id.tv_vip_next_level, "field 'tvVipNextLevel'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relativeLayout'", LinearLayout.class);
    target.layoutLevel = Utils.findRequiredViewAsType(source, R.id.layout_level, "field 'layoutLevel'", LinearLayout.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", LinearLayout.class);
  }

  /**
   * Works once per binding: a second call finds target already null and throws. Clearing the
   * fields stops the fragment from keeping views after they are released.
   */
  @Override
  public void unbind() {
    MyPrivilegeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVipRank = null;
    target.tvVipRank2 = null;
    target.tvVipProgress = null;
    target.vipProgress = null;
    target.tvVipLevel = null;
    target.tvUpgradeProgress = null;
    target.tvVipNextLevel = null;
    target.relativeLayout = null;
    target.layoutLevel = null;
    target.layoutProgress = null;
  }
}
