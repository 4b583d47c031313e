/*
 * Binds the row views of a ConvertAdapter holder. The constructor looks up each required view by
 * its layout id in the row view and stores it in the matching field of the holder. unbind later
 * clears those fields. ButterKnife.bind in the holder's constructor creates an instance of this
 * class, so the fields are filled before the adapter's onBindViewHolder ever uses them.
 */
package com.bribelor.huiwanchongya.ui.adapter.yq;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bribelor.huiwanchongya.R;

public class ConvertAdapter$ConvertViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields get filled. It is set to null by unbind, which is how a second
   * unbind call is detected.
   */
  private ConvertAdapter.ConvertViewHolder target;

  public ConvertAdapter$ConvertViewHolder_ViewBinding(ConvertAdapter.ConvertViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from the row layout or the view has another
    // type. The quoted field name is used only in that failure message. All ten lookups run in the
    // constructor, so a layout change breaks row creation rather than a later bind.
    target.tvJian = Utils.findRequiredViewAsType(source, R.id.tv_jian, "field 'tvJian'", TextView.class);
    target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", TextView.class);
    target.giftIcon = Utils.findRequiredViewAsType(source, R.id.gift_icon, "field 'giftIcon'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.goldProgress = Utils.findRequiredViewAsType(source, R.id.gold_progress, "field 'goldProgress'", RoundCornerProgressBar.class);
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.tvActiveTime = Utils.findRequiredViewAsType(source, R.id.tv_active_time, "field 'tvActiveTime'", TextView.class);
    target.tvConvert = Utils.findRequiredViewAsType(source, R.id.tv_convert, "field 'tvConvert'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ConvertAdapter.ConvertViewHolder target = this.target;
    // The target is read and cleared before the fields are nulled. Calling unbind twice throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field stops the holder from keeping the row's views alive after
    // unbinding.
    target.tvJian = null;
    target.tvMan = null;
    target.giftIcon = null;
    target.tvTitle = null;
    target.tv_progress = null;
    target.goldProgress = null;
    target.tvGold = null;
    target.tvActiveTime = null;
    target.tvConvert = null;
    target.rootLayout = null;
  }
}
