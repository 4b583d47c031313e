/*
 * Connects each view field of a FenleiAdapter.FenLieHolder to its view in the inflated row, and
 * releases them on unbind. The constructor finds each id under source, casts the view and assigns
 * it to the holder. unbind works once only: it clears its target first, so a repeated call throws.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.RadiusImageView;

public class FenleiAdapter$FenLieHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Set to null by unbind to detect a second unbind.
   */
  private FenleiAdapter.FenLieHolder target;

  /**
   * A lookup throws if the id is absent or the view has another class, and the quoted field name
   * appears in that error.
   */
  @UiThread
  public FenleiAdapter$FenLieHolder_ViewBinding(FenleiAdapter.FenLieHolder target, View source) {
    this.target = target;

    target.homeGameIcon = Utils.findRequiredViewAsType(source, R.id.home_game_icon, "field 'homeGameIcon'", RadiusImageView.class);
    target.homeGameName = Utils.findRequiredViewAsType(source, R.id.home_game_name, "field 'homeGameName'", TextView.class);
    target.tvGameDiscount = Utils.findRequiredViewAsType(source, R.id.tv_game_discount, "field 'tvGameDiscount'", TextView.class);
    target.gameType = Utils.findRequiredViewAsType(source, R.id.game_type, "field 'gameType'", TextView.class);
    target.features = Utils.findRequiredViewAsType(source, R.id.features, "field 'features'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken into a local and cleared before the fields are nulled, so any later
    // unbind fails immediately.
    FenleiAdapter.FenLieHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeGameIcon = null;
    target.homeGameName = null;
    target.tvGameDiscount = null;
    target.gameType = null;
    target.features = null;
    target.rootLayout = null;
  }
}
