/*
 * Connects a PropHolder's eight view fields to the views inside one inflated row, and clears them
 * on unbind. The constructor runs through ButterKnife.bind in PropHolder and looks up every id in
 * source. unbind nulls the same fields and may be called only once per binder.
 */
package com.bribelor.huiwanchongya.ui.adapter.yq;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.DrawLineTextView;
import com.bribelor.huiwanchongya.view.RadiusImageView;

public class CommodityAdapter$PropHolder_ViewBinding implements Unbinder {
  private CommodityAdapter.PropHolder target;

  @UiThread
  public CommodityAdapter$PropHolder_ViewBinding(CommodityAdapter.PropHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the row or the view has another class.
    // Here iv_game_img must be a RadiusImageView and tv_price_yuan a DrawLineTextView, to match
    // the holder's field types.
    target.ivGameImg = Utils.findRequiredViewAsType(source, R.id.iv_game_img, "field 'ivGameImg'", RadiusImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvPriceYuan = Utils.findRequiredViewAsType(source, R.id.tv_price_yuan, "field 'tvPriceYuan'", DrawLineTextView.class);
    target.tvPriceXian = Utils.findRequiredViewAsType(source, R.id.tv_price_xian, "field 'tvPriceXian'", TextView.class);
    target.tvPriceXian2 = Utils.findRequiredViewAsType(source, R.id.tv_price_xian2, "field 'tvPriceXian2'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityAdapter.PropHolder target = this.target;
    // target is nulled right after this check, so a second unbind fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGameImg = null;
    target.tvGameName = null;
    target.tvTitle = null;
    target.tvArea = null;
    target.tvPriceYuan = null;
    target.tvPriceXian = null;
    target.tvPriceXian2 = null;
    target.rootLayout = null;
  }
}
