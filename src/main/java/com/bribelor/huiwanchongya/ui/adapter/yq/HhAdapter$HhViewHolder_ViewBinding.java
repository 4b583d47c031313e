/*
 * Binds the row views of an HhAdapter holder. It looks up seven views by id in the row view,
 * stores them into the holder's fields, and clears them again in unbind. ButterKnife.bind in the
 * holder's constructor creates this object.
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

public class HhAdapter$HhViewHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder. It is nulled on unbind so that a repeated unbind can be detected.
   */
  private HhAdapter.HhViewHolder target;

  public HhAdapter$HhViewHolder_ViewBinding(HhAdapter.HhViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails immediately if the id is missing or the view's class differs. For
    // example, ivImage must be a RadiusImageView.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", RadiusImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceYuan = Utils.findRequiredViewAsType(source, R.id.tv_price_yuan, "field 'tvPriceYuan'", DrawLineTextView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvPlatform = Utils.findRequiredViewAsType(source, R.id.tv_platform, "field 'tvPlatform'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HhAdapter.HhViewHolder target = this.target;
    // A second unbind throws because target was already cleared. Otherwise the fields are nulled
    // to release the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvPriceYuan = null;
    target.tvGameName = null;
    target.tvPlatform = null;
    target.rootLayout = null;
  }
}
