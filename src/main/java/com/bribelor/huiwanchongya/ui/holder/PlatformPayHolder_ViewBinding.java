/*
 * Connects PlatformPayHolder's @BindView fields to views inside an inflated row, and clears them
 * again. The constructor looks up each id in the source view and assigns the view to the matching
 * field. unbind nulls the same fourteen fields and may run only once per binding.
 */
package com.bribelor.huiwanchongya.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.RadiusImageView;

public class PlatformPayHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are written; it becomes null after unbind, which marks the binding as
   * cleared.
   */
  private PlatformPayHolder target;

  /**
   * Reached through ButterKnife.bind(this, view) in PlatformPayHolder.initView. Each
   * findRequiredViewAsType throws IllegalStateException, naming the field, if the id is missing
   * from the layout or the view is not of the given class. A layout change therefore fails at
   * inflate time rather than on first use.
   */
  public PlatformPayHolder_ViewBinding(PlatformPayHolder target, View source) {
    this.target = target;

    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.downLayout = Utils.findRequiredViewAsType(source, R.id.down_layout, "field 'downLayout'", RelativeLayout.class);
    target.features = Utils.findRequiredViewAsType(source, R.id.features, "field 'features'", TextView.class);
    target.homeGameIcon = Utils.findRequiredViewAsType(source, R.id.home_game_icon, "field 'homeGameIcon'", RadiusImageView.class);
    target.homeGameName = Utils.findRequiredViewAsType(source, R.id.home_game_name, "field 'homeGameName'", TextView.class);
    target.homenItemDiscount = Utils.findRequiredViewAsType(source, R.id.homen_item_discount, "field 'homenItemDiscount'", TextView.class);
    target.homenItemDiscount2 = Utils.findRequiredViewAsType(source, R.id.homen_item_discount2, "field 'homenItemDiscount2'", TextView.class);
    target.isFast = Utils.findRequiredViewAsType(source, R.id.is_fast, "field 'isFast'", TextView.class);
    target.platformName = Utils.findRequiredViewAsType(source, R.id.platform_name, "field 'platformName'", TextView.class);
    target.to_pay = Utils.findRequiredViewAsType(source, R.id.to_pay, "field 'to_pay'", TextView.class);
    // The field type must match the layout's view class, here RoundCornerProgressBar, or the type
    // check fails.
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", RoundCornerProgressBar.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.spend = Utils.findRequiredViewAsType(source, R.id.spend, "field 'spend'", TextView.class);
    target.tuijianzhishu = Utils.findRequiredViewAsType(source, R.id.tuijianzhishu, "field 'tuijianzhishu'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PlatformPayHolder target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding keeps no reference to the holder.
    this.target = null;

    target.delete = null;
    target.downLayout = null;
    target.features = null;
    target.homeGameIcon = null;
    target.homeGameName = null;
    target.homenItemDiscount = null;
    target.homenItemDiscount2 = null;
    target.isFast = null;
    target.platformName = null;
    target.to_pay = null;
    target.progressbar = null;
    target.size = null;
    target.spend = null;
    target.tuijianzhishu = null;
  }
}
