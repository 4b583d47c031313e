/*
 * Links the thirteen fields of MyDiyUnableCounponAdapter.MyUnableCounponHoleder to the views of an
 * inflated row, and releases them later. It follows the binding for MyDiyCounponAdapter's holder,
 * but it has no root_layout, matching this holder's fields. The constructor runs from
 * ButterKnife.bind in the holder's constructor, and unbind clears the target and each field and
 * throws if it is called again.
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

public class MyDiyUnableCounponAdapter$MyUnableCounponHoleder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind depends on this.
   */
  private MyDiyUnableCounponAdapter.MyUnableCounponHoleder target;

  public MyDiyUnableCounponAdapter$MyUnableCounponHoleder_ViewBinding(MyDiyUnableCounponAdapter.MyUnableCounponHoleder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is absent or the view has another type,
    // so the inflated row must contain all thirteen ids; the quoted text names the field in that
    // error.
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
    MyDiyUnableCounponAdapter.MyUnableCounponHoleder target = this.target;
    // Makes a second unbind fail instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the references means the holder no longer keeps the row's views reachable through
    // these fields.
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
