/*
 * Fills the view fields of a trade-record row holder from its item view, and later clears them.
 * The constructor looks up each view by ID under the given root and stores it in the matching
 * holder field. unbind drops the holder reference and nulls those same fields, so a second unbind
 * call throws.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.RadiusImageView;

public class BussinessRecordListAdapter$BussinessHolder_ViewBinding implements Unbinder {
  private BussinessRecordListAdapter.BussinessHolder target;

  @UiThread
  public BussinessRecordListAdapter$BussinessHolder_ViewBinding(
      BussinessRecordListAdapter.BussinessHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the ID is absent from the layout
    // or the view has another type. A layout change therefore fails when the holder is built, not
    // later as a null field.
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvTradingStatus = Utils.findRequiredViewAsType(source, R.id.tv_trading_status, "field 'tvTradingStatus'", TextView.class);
    target.ivGameImg = Utils.findRequiredViewAsType(source, R.id.iv_game_img, "field 'ivGameImg'", RadiusImageView.class);
    target.tvBusinessName = Utils.findRequiredViewAsType(source, R.id.tv_business_name, "field 'tvBusinessName'", TextView.class);
    target.tvBuyCount = Utils.findRequiredViewAsType(source, R.id.tv_buy_count, "field 'tvBuyCount'", TextView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    BussinessRecordListAdapter.BussinessHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderId = null;
    target.tvTradingStatus = null;
    target.ivGameImg = null;
    target.tvBusinessName = null;
    target.tvBuyCount = null;
    target.tvGameName = null;
    target.tvPrice = null;
    target.tvTime = null;
  }
}
