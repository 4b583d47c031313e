/*
 * Connects a HomeGameLabelHolder to its row view. The constructor finds each required view by id,
 * checks its type and stores it in the holder's fields, and unbind clears them all again. No click
 * handlers are attached here, so unbind only has fields to reset.
 */
package com.bribelor.huiwanchongya.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.RoundImageView2;

public class HomeGameLabelHolder_ViewBinding implements Unbinder {
  private HomeGameLabelHolder target;

  public HomeGameLabelHolder_ViewBinding(HomeGameLabelHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if home_game_label_item lacks the id or the view
    // has a different type.
    target.homeGameIcon = Utils.findRequiredViewAsType(source, R.id.home_game_icon, "field 'homeGameIcon'", RoundImageView2.class);
    target.homeGameName = Utils.findRequiredViewAsType(source, R.id.home_game_name, "field 'homeGameName'", TextView.class);
    // The gameType field is bound to the home_game_type id; the field and id names differ.
    target.gameType = Utils.findRequiredViewAsType(source, R.id.home_game_type, "field 'gameType'", TextView.class);
    target.ivLibao = Utils.findRequiredViewAsType(source, R.id.iv_libao, "field 'ivLibao'", ImageView.class);
    target.ivActivity = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'ivActivity'", ImageView.class);
    target.ivService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'ivService'", ImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.features = Utils.findRequiredViewAsType(source, R.id.features, "field 'features'", TextView.class);
    target.tvGameDiscount = Utils.findRequiredViewAsType(source, R.id.tv_game_discount, "field 'tvGameDiscount'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeGameLabelHolder target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeGameIcon = null;
    target.homeGameName = null;
    target.gameType = null;
    target.ivLibao = null;
    target.ivActivity = null;
    target.ivService = null;
    target.ivVip = null;
    target.features = null;
    target.tvGameDiscount = null;
  }
}
