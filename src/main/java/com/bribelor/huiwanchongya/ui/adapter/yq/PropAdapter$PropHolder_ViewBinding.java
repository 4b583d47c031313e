/*
 * Binds the row views of a PropAdapter holder. It finds seven views by id in the row view and
 * assigns them to the holder's package-private fields. unbind nulls them again. The holder's
 * constructor creates this object through ButterKnife.bind.
 */
package com.bribelor.huiwanchongya.ui.adapter.yq;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.DrawLineTextView;
import com.bribelor.huiwanchongya.view.RadiusImageView;

public class PropAdapter$PropHolder_ViewBinding implements Unbinder {
  private PropAdapter.PropHolder target;

  public PropAdapter$PropHolder_ViewBinding(PropAdapter.PropHolder target, View source) {
    this.target = target;

    // Every lookup is required and typed. If an id or class in prop_adapter changes, row creation
    // fails here with a message naming the field.
    target.ivGameImg = Utils.findRequiredViewAsType(source, R.id.iv_game_img, "field 'ivGameImg'", RadiusImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvPriceYuan = Utils.findRequiredViewAsType(source, R.id.tv_price_yuan, "field 'tvPriceYuan'", DrawLineTextView.class);
    target.tvPriceXian = Utils.findRequiredViewAsType(source, R.id.tv_price_xian, "field 'tvPriceXian'", TextView.class);
    target.tvPriceXian2 = Utils.findRequiredViewAsType(source, R.id.tv_price_xian2, "field 'tvPriceXian2'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PropAdapter.PropHolder target = this.target;
    // target doubles as the bound flag: it is cleared before the fields, so repeating unbind
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGameImg = null;
    target.tvTitle = null;
    target.tvArea = null;
    target.tvPriceYuan = null;
    target.tvPriceXian = null;
    target.tvPriceXian2 = null;
    target.rootLayout = null;
  }
}
