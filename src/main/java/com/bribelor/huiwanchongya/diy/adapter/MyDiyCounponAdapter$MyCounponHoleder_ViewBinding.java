/*
 * Links the fields of MyDiyCounponAdapter.MyCounponHoleder to the views of an inflated coupon row,
 * and later releases them. The constructor runs from ButterKnife.bind in the holder's constructor,
 * and it looks up each of the fourteen ids in source and casts each view to its field's type.
 * unbind drops the link and clears every field, and it may be called only once.
 */
package com.bribelor.huiwanchongya.diy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class MyDiyCounponAdapter$MyCounponHoleder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets this to null, and that null is how it marks the binding
   * as cleared.
   */
  private MyDiyCounponAdapter.MyCounponHoleder target;

  public MyDiyCounponAdapter$MyCounponHoleder_ViewBinding(MyDiyCounponAdapter.MyCounponHoleder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view is not of the given class, and the quoted field name goes into that message. The
    // inflated row must therefore contain every id listed here.
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", LinearLayout.class);
    target.coupon_fanwei = Utils.findRequiredViewAsType(source, R.id.coupon_fanwei, "field 'coupon_fanwei'", ImageView.class);
    target.coupon_fanwei_ll = Utils.findRequiredViewAsType(source, R.id.coupon_fanwei_ll, "field 'coupon_fanwei_ll'", LinearLayout.class);
    target.coupon_info_game = Utils.findRequiredViewAsType(source, R.id.coupon_info_game, "field 'coupon_info_game'", TextView.class);
    target.coupon_info_platform = Utils.findRequiredViewAsType(source, R.id.coupon_info_platform, "field 'coupon_info_platform'", TextView.class);
    target.coupon_isshouxu = Utils.findRequiredViewAsType(source, R.id.coupon_isshouxu, "field 'coupon_isshouxu'", TextView.class);
    target.coupon_jian = Utils.findRequiredViewAsType(source, R.id.coupon_jian, "field 'coupon_jian'", TextView.class);
    target.coupon_lingqu = Utils.findRequiredViewAsType(source, R.id.coupon_lingqu, "field 'coupon_lingqu'", ImageView.class);
    target.coupon_man = Utils.findRequiredViewAsType(source, R.id.coupon_man, "field 'coupon_man'", TextView.class);
    target.coupon_name = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'coupon_name'", TextView.class);
    target.coupon_youxiaoqi = Utils.findRequiredViewAsType(source, R.id.coupon_youxiaoqi, "field 'coupon_youxiaoqi'", TextView.class);
    target.ll_xia = Utils.findRequiredViewAsType(source, R.id.ll_xia, "field 'll_xia'", LinearLayout.class);
    target.right_rl = Utils.findRequiredViewAsType(source, R.id.right_rl, "field 'right_rl'", RelativeLayout.class);
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MyDiyCounponAdapter.MyCounponHoleder target = this.target;
    // A second unbind fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each view reference means the holder no longer keeps the row's views reachable
    // through these fields.
    target.root_layout = null;
    target.coupon_fanwei = null;
    target.coupon_fanwei_ll = null;
    target.coupon_info_game = null;
    target.coupon_info_platform = null;
    target.coupon_isshouxu = null;
    target.coupon_jian = null;
    target.coupon_lingqu = null;
    target.coupon_man = null;
    target.coupon_name = null;
    target.coupon_youxiaoqi = null;
    target.ll_xia = null;
    target.right_rl = null;
    target.parent_layout = null;
  }
}
