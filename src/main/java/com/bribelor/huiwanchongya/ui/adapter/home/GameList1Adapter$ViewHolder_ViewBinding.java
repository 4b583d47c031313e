/*
 * Assigns each of the five view fields of a GameList1Adapter row holder from the inflated row
 * view, and sets them all back to null when unbind is called.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.RoundImageView2;

public class GameList1Adapter$ViewHolder_ViewBinding implements Unbinder {
  private GameList1Adapter.ViewHolder target;

  @UiThread
  public GameList1Adapter$ViewHolder_ViewBinding(GameList1Adapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup checks both the id and the type. A missing view or the wrong class throws right
    // away, and the message names the field, so a layout change shows up when the holder is built
    // rather than later during a bind.
    target.gameLogo = Utils.findRequiredViewAsType(source, R.id.game_list_logo, "field 'gameLogo'", RoundImageView2.class);
    target.gameName = Utils.findRequiredViewAsType(source, R.id.game_list_name, "field 'gameName'", TextView.class);
    target.gameType = Utils.findRequiredViewAsType(source, R.id.game_list_type, "field 'gameType'", TextView.class);
    target.gameDiscount = Utils.findRequiredViewAsType(source, R.id.game_list_discount, "field 'gameDiscount'", TextView.class);
    target.gameDescription = Utils.findRequiredViewAsType(source, R.id.game_list_description, "field 'gameDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    GameList1Adapter.ViewHolder target = this.target;
    // This guard allows only one unbind per binding. The target reference is dropped before the
    // fields are cleared, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameLogo = null;
    target.gameName = null;
    target.gameType = null;
    target.gameDiscount = null;
    target.gameDescription = null;
  }
}
