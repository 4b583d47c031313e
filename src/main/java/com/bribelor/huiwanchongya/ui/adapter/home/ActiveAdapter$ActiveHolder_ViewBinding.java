/*
 * Connects each view field of an ActiveAdapter.ActiveHolder to its view in the inflated row, and
 * later clears those references. The constructor looks up every id under source, casts the view to
 * the expected class and assigns it to the matching holder field. unbind releases all of them and
 * works only once: it drops its target first, so a second call finds null and throws.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.RadiusImageView;

public class ActiveAdapter$ActiveHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set to null by unbind, which is how a repeated unbind is detected.
   */
  private ActiveAdapter.ActiveHolder target;

  /**
   * Each lookup throws if the id is not found under source or the view is of another class. The
   * quoted text names the field in that error, so layout ids and field types must stay in step
   * with the holder.
   */
  @UiThread
  public ActiveAdapter$ActiveHolder_ViewBinding(ActiveAdapter.ActiveHolder target, View source) {
    this.target = target;

    target.homeGameIcon = Utils.findRequiredViewAsType(source, R.id.home_game_icon, "field 'homeGameIcon'", RadiusImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.homeGameName = Utils.findRequiredViewAsType(source, R.id.home_game_name, "field 'homeGameName'", TextView.class);
    target.gameType = Utils.findRequiredViewAsType(source, R.id.game_type, "field 'gameType'", TextView.class);
    target.ivLibao = Utils.findRequiredViewAsType(source, R.id.iv_libao, "field 'ivLibao'", ImageView.class);
    target.ivActivity = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'ivActivity'", ImageView.class);
    target.ivService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'ivService'", ImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.features = Utils.findRequiredViewAsType(source, R.id.features, "field 'features'", TextView.class);
    target.tuijianzhishu = Utils.findRequiredViewAsType(source, R.id.tuijianzhishu, "field 'tuijianzhishu'", RelativeLayout.class);
    target.zhishu = Utils.findRequiredViewAsType(source, R.id.zhishu, "field 'zhishu'", RelativeLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
    target.tv_game_discount = Utils.findRequiredViewAsType(source, R.id.tv_game_discount, "field 'tv_game_discount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are released, so
    // any later call hits the exception instead of nulling fields twice.
    ActiveAdapter.ActiveHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field leaves the holder with no references into the row's view tree.
    target.homeGameIcon = null;
    target.relativeLayout = null;
    target.homeGameName = null;
    target.gameType = null;
    target.ivLibao = null;
    target.ivActivity = null;
    target.ivService = null;
    target.ivVip = null;
    target.features = null;
    target.tuijianzhishu = null;
    target.zhishu = null;
    target.linearLayout = null;
    target.parentLayout = null;
    target.tv_game_discount = null;
  }
}
