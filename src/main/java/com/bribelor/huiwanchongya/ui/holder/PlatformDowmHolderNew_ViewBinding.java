/*
 * ButterKnife binding for PlatformDowmHolderNew: the constructor finds each of the twelve
 * annotated views in the inflated row and assigns it to the holder's matching field, and unbind
 * sets all twelve back to null. ButterKnife.bind in initView creates it.
 */
package com.bribelor.huiwanchongya.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.RadiusImageView;

public class PlatformDowmHolderNew_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the fields can be cleared.
   */
  private PlatformDowmHolderNew target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or has another view type;
   * the quoted text names the field in that error.
   */
  public PlatformDowmHolderNew_ViewBinding(PlatformDowmHolderNew target, View source) {
    this.target = target;

    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.homeGameIcon = Utils.findRequiredViewAsType(source, R.id.home_game_icon, "field 'homeGameIcon'", RadiusImageView.class);
    target.platformName = Utils.findRequiredViewAsType(source, R.id.platform_name, "field 'platformName'", TextView.class);
    target.homeGameName = Utils.findRequiredViewAsType(source, R.id.home_game_name, "field 'homeGameName'", TextView.class);
    target.isFast = Utils.findRequiredViewAsType(source, R.id.is_fast, "field 'isFast'", TextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", RelativeLayout.class);
    target.homenItemDiscount = Utils.findRequiredViewAsType(source, R.id.homen_item_discount, "field 'homenItemDiscount'", TextView.class);
    target.homenItemDiscount2 = Utils.findRequiredViewAsType(source, R.id.homen_item_discount2, "field 'homenItemDiscount2'", TextView.class);
    target.discountLook = Utils.findRequiredViewAsType(source, R.id.discount_look, "field 'discountLook'", LinearLayout.class);
    target.homeGameDownload = Utils.findRequiredViewAsType(source, R.id.home_game_download, "field 'homeGameDownload'", TextView.class);
    target.homeGamePay = Utils.findRequiredViewAsType(source, R.id.home_game_pay, "field 'homeGamePay'", TextView.class);
  }

  @Override
  public void unbind() {
    PlatformDowmHolderNew target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentLayout = null;
    target.relativeLayout = null;
    target.homeGameIcon = null;
    target.platformName = null;
    target.homeGameName = null;
    target.isFast = null;
    target.discount = null;
    target.homenItemDiscount = null;
    target.homenItemDiscount2 = null;
    target.discountLook = null;
    target.homeGameDownload = null;
    target.homeGamePay = null;
  }
}
