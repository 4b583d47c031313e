/*
 * Connects each @BindView field of CouponHolder to its view in an inflated layout, and clears them
 * again. The constructor looks up every id and casts it to the field's type. A missing id or a
 * wrong view type throws and names the field in the message. unbind nulls all eleven fields and
 * can run only once.
 */
package com.bribelor.huiwanchongya.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.RotateTextView;

public class CouponHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private CouponHolder target;

  public CouponHolder_ViewBinding(CouponHolder target, View source) {
    this.target = target;

    // Each lookup is required: an id absent from source throws rather than leaving the field null,
    // and the quoted text names the field in that error.
    target.coupon_fanwei = Utils.findRequiredViewAsType(source, R.id.coupon_fanwei, "field 'coupon_fanwei'", ImageView.class);
    target.coupon_info_game = Utils.findRequiredViewAsType(source, R.id.coupon_info_game, "field 'coupon_info_game'", TextView.class);
    target.coupon_info_platform = Utils.findRequiredViewAsType(source, R.id.coupon_info_platform, "field 'coupon_info_platform'", TextView.class);
    target.coupon_isshouxu = Utils.findRequiredViewAsType(source, R.id.coupon_isshouxu, "field 'coupon_isshouxu'", ImageView.class);
    target.coupon_jian = Utils.findRequiredViewAsType(source, R.id.coupon_jian, "field 'coupon_jian'", TextView.class);
    target.coupon_lingqu = Utils.findRequiredViewAsType(source, R.id.coupon_lingqu, "field 'coupon_lingqu'", ImageView.class);
    target.coupon_man = Utils.findRequiredViewAsType(source, R.id.coupon_man, "field 'coupon_man'", TextView.class);
    target.coupon_name = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'coupon_name'", TextView.class);
    target.coupon_shengyu = Utils.findRequiredViewAsType(source, R.id.coupon_shengyu, "field 'coupon_shengyu'", RotateTextView.class);
    target.coupon_youxiaoqi = Utils.findRequiredViewAsType(source, R.id.coupon_youxiaoqi, "field 'coupon_youxiaoqi'", TextView.class);
    target.ll_xia = Utils.findRequiredViewAsType(source, R.id.ll_xia, "field 'll_xia'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CouponHolder target = this.target;
    // A second unbind call fails here, because the first one set target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the state counts as unbound even though the holder's fields
    // are reset afterwards.
    this.target = null;

    // Nulls the same eleven fields the constructor set, so the holder no longer refers to the
    // inflated views.
    target.coupon_fanwei = null;
    target.coupon_info_game = null;
    target.coupon_info_platform = null;
    target.coupon_isshouxu = null;
    target.coupon_jian = null;
    target.coupon_lingqu = null;
    target.coupon_man = null;
    target.coupon_name = null;
    target.coupon_shengyu = null;
    target.coupon_youxiaoqi = null;
    target.ll_xia = null;
  }
}
