/*
 * Fills the five view fields of a recharge-game row holder from the row's root view, and nulls
 * them all again on unbind. The lookups happen once, in the constructor. After unbind the holder
 * keeps no references to those views.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.RadiusImageView;

public class RechargeGameAdapter$RechargeGameHolder_ViewBinding implements Unbinder {
  private RechargeGameAdapter.RechargeGameHolder target;

  public RechargeGameAdapter$RechargeGameHolder_ViewBinding(
      RechargeGameAdapter.RechargeGameHolder target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    // The icon must be a RadiusImageView in the layout; any other view class under this id makes
    // the binding throw.
    target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", RadiusImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvGameInfo = Utils.findRequiredViewAsType(source, R.id.tv_game_info, "field 'tvGameInfo'", TextView.class);
    target.ivOnline = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'ivOnline'", ImageView.class);
  }

  @Override
  public void unbind() {
    RechargeGameAdapter.RechargeGameHolder target = this.target;
    // The target is cleared before the fields, so calling unbind twice throws rather than nulling
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.ivGameIcon = null;
    target.tvGameName = null;
    target.tvGameInfo = null;
    target.ivOnline = null;
  }
}
