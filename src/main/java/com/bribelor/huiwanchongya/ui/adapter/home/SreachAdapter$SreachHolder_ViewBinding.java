/*
 * Connects each view field of a search-result row holder to its view in the inflated row by
 * resource id, and nulls those fields again on unbind. The constructor must run before the
 * holder's fields are read, and unbind may run only once. After unbind the holder keeps no view
 * references from this object.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.RadiusImageView;

public class SreachAdapter$SreachHolder_ViewBinding implements Unbinder {
  /**
   * Serves as the single-use guard: unbind sets it to null, so a second call is detected.
   */
  private SreachAdapter.SreachHolder target;

  public SreachAdapter$SreachHolder_ViewBinding(SreachAdapter.SreachHolder target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the id is missing from
    // the row or the view has another type.
    target.homeGameIcon = Utils.findRequiredViewAsType(source, R.id.home_game_icon, "field 'homeGameIcon'", RadiusImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvGameType = Utils.findRequiredViewAsType(source, R.id.tv_game_type, "field 'tvGameType'", TextView.class);
    target.tvGameDiscount = Utils.findRequiredViewAsType(source, R.id.tv_game_discount, "field 'tvGameDiscount'", TextView.class);
    target.tvTongMingOne = Utils.findRequiredViewAsType(source, R.id.tv_tong_ming_one, "field 'tvTongMingOne'", TextView.class);
    target.tvTongMingTwo = Utils.findRequiredViewAsType(source, R.id.tv_tong_ming_two, "field 'tvTongMingTwo'", TextView.class);
    target.ivLibao = Utils.findRequiredViewAsType(source, R.id.iv_libao, "field 'ivLibao'", ImageView.class);
    target.ivActivity = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'ivActivity'", ImageView.class);
    target.ivService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'ivService'", ImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    // The holder declares this as a TextView even though its name starts with iv, and the adapter
    // relies on that type when it calls setText.
    target.ivYuYue = Utils.findRequiredViewAsType(source, R.id.iv_yu_yue, "field 'ivYuYue'", TextView.class);
  }

  @Override
  public void unbind() {
    SreachAdapter.SreachHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The guard is cleared before the fields, so a repeated call fails at once.
    this.target = null;

    target.homeGameIcon = null;
    target.tvGameName = null;
    target.tvGameType = null;
    target.tvGameDiscount = null;
    target.tvTongMingOne = null;
    target.tvTongMingTwo = null;
    target.ivLibao = null;
    target.ivActivity = null;
    target.ivService = null;
    target.ivVip = null;
    target.rootLayout = null;
    target.ivYuYue = null;
  }
}
