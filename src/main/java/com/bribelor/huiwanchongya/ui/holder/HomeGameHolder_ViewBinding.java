/*
 * Connects a HomeGameHolder to its inflated row. The constructor looks up each annotated view id
 * in source, casts it and writes it into the holder's package-visible fields, and it sends the
 * delete view's clicks to the holder's onClick. ButterKnife.bind in the holder's initView creates
 * this object, and unbind reverses every assignment.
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

public class HomeGameHolder_ViewBinding implements Unbinder {
  private HomeGameHolder target;

  /**
   * Kept so that unbind can remove the click listener installed on it.
   */
  private View deleteView;

  public HomeGameHolder_ViewBinding(final HomeGameHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method, if the layout
    // lacks this id, so the layout and the holder must stay in step.
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
    deleteView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.downLayout = Utils.findRequiredViewAsType(source, R.id.down_layout, "field 'downLayout'", RelativeLayout.class);
    target.downNum = Utils.findRequiredViewAsType(source, R.id.down_num, "field 'downNum'", TextView.class);
    target.features = Utils.findRequiredViewAsType(source, R.id.features, "field 'features'", TextView.class);
    target.gameType = Utils.findRequiredViewAsType(source, R.id.game_type, "field 'gameType'", TextView.class);
    target.homeGameDiscount = Utils.findRequiredViewAsType(source, R.id.home_game_discount, "field 'homeGameDiscount'", TextView.class);
    target.homeGameIcon = Utils.findRequiredViewAsType(source, R.id.home_game_icon, "field 'homeGameIcon'", RadiusImageView.class);
    target.homeGameName = Utils.findRequiredViewAsType(source, R.id.home_game_name, "field 'homeGameName'", TextView.class);
    target.homeGameVip = Utils.findRequiredViewAsType(source, R.id.home_game_vip, "field 'homeGameVip'", TextView.class);
    target.homen_item_discount = Utils.findRequiredViewAsType(source, R.id.homen_item_discount, "field 'homen_item_discount'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.spend = Utils.findRequiredViewAsType(source, R.id.spend, "field 'spend'", TextView.class);
    target.tuijianzhishu = Utils.findRequiredViewAsType(source, R.id.tuijianzhishu, "field 'tuijianzhishu'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeGameHolder target = this.target;
    // A second unbind throws instead of doing nothing, because the first call nulls target.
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
    target.homen_item_discount = null;
    target.size = null;
    target.spend = null;
    target.tuijianzhishu = null;

    // Removing the listener drops the anonymous class's reference to the holder, so the view no
    // longer keeps the holder reachable.
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
