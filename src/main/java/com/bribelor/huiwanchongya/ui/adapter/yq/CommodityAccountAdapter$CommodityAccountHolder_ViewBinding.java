/*
 * Wires a CommodityAccountHolder's view fields to the views of one inflated row, and later drops
 * those references. ButterKnife.bind in the holder's constructor builds this binder, and its
 * constructor fills all seven fields. unbind then nulls the same fields and can run only once per
 * binder.
 */
package com.bribelor.huiwanchongya.ui.adapter.yq;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class CommodityAccountAdapter$CommodityAccountHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder; setting it to null marks the binder as spent.
   */
  private CommodityAccountAdapter.CommodityAccountHolder target;

  @UiThread
  public CommodityAccountAdapter$CommodityAccountHolder_ViewBinding(
      CommodityAccountAdapter.CommodityAccountHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another type, so the
    // layout must hold all seven views; the quoted string names the field in that error.
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", LinearLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceYuan = Utils.findRequiredViewAsType(source, R.id.tv_price_yuan, "field 'tvPriceYuan'", TextView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvPlatform = Utils.findRequiredViewAsType(source, R.id.tv_platform, "field 'tvPlatform'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityAccountAdapter.CommodityAccountHolder target = this.target;
    // A second unbind call on the same binder fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root_layout = null;
    target.ivImage = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvPriceYuan = null;
    target.tvGameName = null;
    target.tvPlatform = null;
  }
}
