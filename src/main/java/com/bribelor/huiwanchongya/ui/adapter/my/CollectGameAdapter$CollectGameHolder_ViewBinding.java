/*
 * Binds the ten view fields of CollectGameAdapter.CollectGameHolder to their views in the given
 * item view, and nulls them in unbind. Each lookup uses findRequiredViewAsType, so a missing id or
 * a view of the wrong class makes construction fail. unbind then releases the holder's references,
 * and calling it a second time throws.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.RadiusImageView;

public class CollectGameAdapter$CollectGameHolder_ViewBinding implements Unbinder {
  private CollectGameAdapter.CollectGameHolder target;

  public CollectGameAdapter$CollectGameHolder_ViewBinding(CollectGameAdapter.CollectGameHolder target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error raised when a lookup fails.
    target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", RadiusImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvGameType = Utils.findRequiredViewAsType(source, R.id.tv_game_type, "field 'tvGameType'", TextView.class);
    target.tvGameDiscount = Utils.findRequiredViewAsType(source, R.id.tv_game_discount, "field 'tvGameDiscount'", TextView.class);
    target.ivLibao = Utils.findRequiredViewAsType(source, R.id.iv_libao, "field 'ivLibao'", ImageView.class);
    target.ivActivity = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'ivActivity'", ImageView.class);
    target.ivService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'ivService'", ImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    // ivYuYue is looked up as a TextView, so the layout's iv_yu_yue must be a TextView or a
    // subclass.
    target.ivYuYue = Utils.findRequiredViewAsType(source, R.id.iv_yu_yue, "field 'ivYuYue'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CollectGameAdapter.CollectGameHolder target = this.target;
    // target is cleared before the fields are nulled, so any later unbind call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGameIcon = null;
    target.tvGameName = null;
    target.tvGameType = null;
    target.tvGameDiscount = null;
    target.ivLibao = null;
    target.ivActivity = null;
    target.ivService = null;
    target.ivVip = null;
    target.ivYuYue = null;
    target.rootLayout = null;
  }
}
