/*
 * Fills the five view fields of a reservation-list row holder from the inflated row by resource
 * id, and nulls them again on unbind. unbind may run only once; this object holds the holder only
 * until then.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.RoundImageView2;

public class YuyueAdapter$YuYueHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind so that a repeated call can be detected.
   */
  private YuyueAdapter.YuYueHolder target;

  public YuyueAdapter$YuYueHolder_ViewBinding(YuyueAdapter.YuYueHolder target, View source) {
    this.target = target;

    target.homeGameIcon = Utils.findRequiredViewAsType(source, R.id.home_game_icon, "field 'homeGameIcon'", RoundImageView2.class);
    target.homeGameName = Utils.findRequiredViewAsType(source, R.id.home_game_name, "field 'homeGameName'", TextView.class);
    target.gameType = Utils.findRequiredViewAsType(source, R.id.game_type, "field 'gameType'", TextView.class);
    target.features = Utils.findRequiredViewAsType(source, R.id.features, "field 'features'", TextView.class);
    target.homeGameDiscount = Utils.findRequiredViewAsType(source, R.id.home_game_discount, "field 'homeGameDiscount'", TextView.class);
  }

  @Override
  public void unbind() {
    YuyueAdapter.YuYueHolder target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeGameIcon = null;
    target.homeGameName = null;
    target.gameType = null;
    target.features = null;
    target.homeGameDiscount = null;
  }
}
