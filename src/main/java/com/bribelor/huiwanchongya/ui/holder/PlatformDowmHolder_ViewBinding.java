/*
 * Binds a download-row holder to its inflated row layout and unbinds it. The constructor looks up
 * each widget by resource id in the row view and stores it in the matching field of the holder.
 * unbind() clears those fields and may be called only once.
 */
package com.bribelor.huiwanchongya.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.RadiusImageView;

/**
 * Implements the Unbinder contract for PlatformDowmHolder, so the owner of the binding can release
 * the views later through unbind().
 */
public class PlatformDowmHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled in. It is set to null by unbind(), and that null is how a
   * second unbind() call is detected.
   */
  private PlatformDowmHolder target;

  /**
   * Each lookup is required: if any id is missing from source, or the view there is of a different
   * type, Utils.findRequiredViewAsType fails. The quoted field name is used only in that failure
   * message.
   */
  public PlatformDowmHolder_ViewBinding(PlatformDowmHolder target, View source) {
    this.target = target;

    target.homeGameDownload = Utils.findRequiredViewAsType(source, R.id.home_game_download, "field 'homeGameDownload'", TextView.class);
    target.homeGameIcon = Utils.findRequiredViewAsType(source, R.id.home_game_icon, "field 'homeGameIcon'", RadiusImageView.class);
    target.homeGameName = Utils.findRequiredViewAsType(source, R.id.home_game_name, "field 'homeGameName'", TextView.class);
    target.platformName = Utils.findRequiredViewAsType(source, R.id.platform_name, "field 'platformName'", TextView.class);
    target.ivActivityLabel = Utils.findRequiredViewAsType(source, R.id.iv_activity_label, "field 'ivActivityLabel'", ImageView.class);
    target.ivVipLabel = Utils.findRequiredViewAsType(source, R.id.iv_vip_label, "field 'ivVipLabel'", ImageView.class);
    target.ivJinQiLabel = Utils.findRequiredViewAsType(source, R.id.iv_jin_qi_label, "field 'ivJinQiLabel'", ImageView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.homen_item_discount, "field 'tvDiscount'", TextView.class);
    target.tvDiscount2 = Utils.findRequiredViewAsType(source, R.id.homen_item_discount2, "field 'tvDiscount2'", TextView.class);
    target.tvGamePay = Utils.findRequiredViewAsType(source, R.id.home_game_pay, "field 'tvGamePay'", TextView.class);
    // The field is named linearLayout, but the view at parent_layout is bound as a
    // ConstraintLayout, so the field must be declared with a type that can hold one.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'linearLayout'", ConstraintLayout.class);
    target.home_game_progress = Utils.findRequiredViewAsType(source, R.id.home_game_progress, "field 'home_game_progress'", ProgressBar.class);
    target.down_progress_test = Utils.findRequiredViewAsType(source, R.id.down_progress_test, "field 'down_progress_test'", TextView.class);
    target.down_layout = Utils.findRequiredViewAsType(source, R.id.down_layout, "field 'down_layout'", RelativeLayout.class);
    target.discount_one_layout = Utils.findRequiredViewAsType(source, R.id.discount_one_layout, "field 'discount_one_layout'", LinearLayout.class);
    target.discount_more_layout = Utils.findRequiredViewAsType(source, R.id.discount_more_layout, "field 'discount_more_layout'", LinearLayout.class);
    target.homen_item_discount_more = Utils.findRequiredViewAsType(source, R.id.homen_item_discount_more, "field 'homen_item_discount_more'", TextView.class);
  }

  @Override
  public void unbind() {
    PlatformDowmHolder target = this.target;
    // A second unbind() throws instead of silently doing nothing, so a double release shows up at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field bound in the constructor so the holder no longer refers to the row views
    // once the binding is cleared.
    target.homeGameDownload = null;
    target.homeGameIcon = null;
    target.homeGameName = null;
    target.platformName = null;
    target.ivActivityLabel = null;
    target.ivVipLabel = null;
    target.ivJinQiLabel = null;
    target.tvDiscount = null;
    target.tvDiscount2 = null;
    target.tvGamePay = null;
    target.linearLayout = null;
    target.home_game_progress = null;
    target.down_progress_test = null;
    target.down_layout = null;
    target.discount_one_layout = null;
    target.discount_more_layout = null;
    target.homen_item_discount_more = null;
  }
}
