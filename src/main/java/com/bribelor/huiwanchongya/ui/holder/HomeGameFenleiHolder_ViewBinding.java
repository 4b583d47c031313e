/*
 * Connects HomeGameFenleiHolder's fields to views in its inflated layout, and clears them again.
 * Every lookup is required, so a missing id or a wrong view type makes the constructor throw with
 * the field named in the message. The delete view is also given a click listener that calls the
 * holder's onClick with the clicked view. unbind nulls all twelve fields, detaches that listener
 * and can run only once; a second call throws IllegalStateException.
 */
package com.bribelor.huiwanchongya.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.RadiusImageView;

public class HomeGameFenleiHolder_ViewBinding implements Unbinder {
  private HomeGameFenleiHolder target;

  /**
   * Kept apart from target.delete so unbind can still remove the listener after the fields are
   * nulled.
   */
  private View deleteView;

  public HomeGameFenleiHolder_ViewBinding(final HomeGameFenleiHolder target, View source) {
    this.target = target;

    View view;
    // Found first as a plain View, then cast, so one reference serves both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
    deleteView = view;
    // Passes the clicked view, so the holder's onClick can switch on its id. The debouncing base
    // class drops clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The other views have no listeners and only need a required lookup and cast.
    target.downLayout = Utils.findRequiredViewAsType(source, R.id.down_layout, "field 'downLayout'", RelativeLayout.class);
    target.downNum = Utils.findRequiredViewAsType(source, R.id.down_num, "field 'downNum'", TextView.class);
    target.features = Utils.findRequiredViewAsType(source, R.id.features, "field 'features'", TextView.class);
    target.gameType = Utils.findRequiredViewAsType(source, R.id.game_type, "field 'gameType'", TextView.class);
    target.homeGameDiscount = Utils.findRequiredViewAsType(source, R.id.home_game_discount, "field 'homeGameDiscount'", TextView.class);
    target.homeGameIcon = Utils.findRequiredViewAsType(source, R.id.home_game_icon, "field 'homeGameIcon'", RadiusImageView.class);
    target.homeGameName = Utils.findRequiredViewAsType(source, R.id.home_game_name, "field 'homeGameName'", TextView.class);
    target.homeGameVip = Utils.findRequiredViewAsType(source, R.id.home_game_vip, "field 'homeGameVip'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.spend = Utils.findRequiredViewAsType(source, R.id.spend, "field 'spend'", TextView.class);
    target.tuijianzhishu = Utils.findRequiredViewAsType(source, R.id.tuijianzhishu, "field 'tuijianzhishu'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeGameFenleiHolder target = this.target;
    // target was nulled by the first call, so a repeat call stops here before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.delete = null;
    target.downLayout = null;
    target.downNum = null;
    target.features = null;
    target.gameType = null;
    target.homeGameDiscount = null;
    target.homeGameIcon = null;
    target.homeGameName = null;
    target.homeGameVip = null;
    target.size = null;
    target.spend = null;
    target.tuijianzhishu = null;

    // Runs after the fields are nulled, using the separate deleteView reference, so later taps no
    // longer reach the holder.
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
