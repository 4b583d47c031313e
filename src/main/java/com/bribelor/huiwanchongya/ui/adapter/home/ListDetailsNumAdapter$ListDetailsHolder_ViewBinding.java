/*
 * Binds the six view fields of a ListDetailsNumAdapter row holder and later clears them. The
 * constructor looks up each id in the row view and casts it to the field's type; ButterKnife's
 * required lookup fails at once if a view is missing or has the wrong type. unbind nulls both the
 * stored target and every field. The target is cleared on the first call, so a second unbind
 * throws IllegalStateException.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.RoundImageView2;

public class ListDetailsNumAdapter$ListDetailsHolder_ViewBinding implements Unbinder {
  private ListDetailsNumAdapter.ListDetailsHolder target;

  @UiThread
  public ListDetailsNumAdapter$ListDetailsHolder_ViewBinding(
      ListDetailsNumAdapter.ListDetailsHolder target, View source) {
    this.target = target;

    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.homeGameIcon = Utils.findRequiredViewAsType(source, R.id.home_game_icon, "field 'homeGameIcon'", RoundImageView2.class);
    target.homeGameName = Utils.findRequiredViewAsType(source, R.id.home_game_name, "field 'homeGameName'", TextView.class);
    target.gameType = Utils.findRequiredViewAsType(source, R.id.game_type, "field 'gameType'", TextView.class);
    target.tvGameDiscount = Utils.findRequiredViewAsType(source, R.id.tv_game_discount, "field 'tvGameDiscount'", TextView.class);
    target.gameDescribe = Utils.findRequiredViewAsType(source, R.id.ranking_game_describe, "field 'gameDescribe'", TextView.class);
  }

  @Override
  public void unbind() {
    ListDetailsNumAdapter.ListDetailsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes any later unbind call hit the exception above.
    this.target = null;

    target.tv_order_number = null;
    target.homeGameIcon = null;
    target.homeGameName = null;
    target.gameType = null;
    target.tvGameDiscount = null;
    target.gameDescribe = null;
  }
}
