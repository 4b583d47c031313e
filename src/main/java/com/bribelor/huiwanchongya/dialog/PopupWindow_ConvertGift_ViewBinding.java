/*
 * Wires the ButterKnife view fields of PopupWindow_ConvertGift. The constructor looks up each
 * required id in the source view and casts it to the declared type. unbind clears all those fields
 * and may run only once.
 */
package com.bribelor.huiwanchongya.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.shadowviews.HoriProgressView;

public class PopupWindow_ConvertGift_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: it is non-null while the bindings are live and null after unbind.
   */
  private PopupWindow_ConvertGift target;

  /**
   * findRequiredViewAsType throws IllegalStateException when an id is missing from source or its
   * view has a different type. The quoted field name goes into that message.
   */
  public PopupWindow_ConvertGift_ViewBinding(PopupWindow_ConvertGift target, View source) {
    this.target = target;

    target.close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'close'", ImageView.class);
    target.tvJian = Utils.findRequiredViewAsType(source, R.id.tv_jian, "field 'tvJian'", TextView.class);
    target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'gold'", TextView.class);
    target.tv_platform = Utils.findRequiredViewAsType(source, R.id.tv_platform, "field 'tv_platform'", TextView.class);
    target.tv_game = Utils.findRequiredViewAsType(source, R.id.tv_game, "field 'tv_game'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_condition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'tv_condition'", TextView.class);
    target.minus = Utils.findRequiredViewAsType(source, R.id.tv_minus, "field 'minus'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'amount'", TextView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'add'", TextView.class);
    target.convert = Utils.findRequiredViewAsType(source, R.id.tv_convert, "field 'convert'", TextView.class);
    target.tvActiveTime = Utils.findRequiredViewAsType(source, R.id.tv_active_time, "field 'tvActiveTime'", TextView.class);
    target.goldProgress = Utils.findRequiredViewAsType(source, R.id.gold_progress, "field 'goldProgress'", HoriProgressView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
  }

  @Override
  public void unbind() {
    PopupWindow_ConvertGift target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the popup's references to the inflated views.
    target.close = null;
    target.tvJian = null;
    target.tvMan = null;
    target.title = null;
    target.gold = null;
    target.tv_platform = null;
    target.tv_game = null;
    target.tv_time = null;
    target.tv_condition = null;
    target.minus = null;
    target.amount = null;
    target.add = null;
    target.convert = null;
    target.tvActiveTime = null;
    target.goldProgress = null;
    target.tv_progress = null;
  }
}
