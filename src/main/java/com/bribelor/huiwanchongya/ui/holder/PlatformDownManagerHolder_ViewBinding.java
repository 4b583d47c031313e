/*
 * Binds the download-manager row holder to its inflated row layout. The constructor looks up each
 * widget by resource id in the row view and stores it in the holder's field, and unbind() clears
 * those fields once. It is what ButterKnife.bind in PlatformDownManagerHolder.initView attaches to
 * the holder.
 */
package com.bribelor.huiwanchongya.ui.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.RadiusImageView;

public class PlatformDownManagerHolder_ViewBinding implements Unbinder {
  private PlatformDownManagerHolder target;

  /**
   * Every lookup is required: a missing id or a wrong view type in source makes
   * findRequiredViewAsType fail, with the quoted field name in the message.
   */
  public PlatformDownManagerHolder_ViewBinding(PlatformDownManagerHolder target, View source) {
    this.target = target;

    target.downLayout = Utils.findRequiredViewAsType(source, R.id.down_layout, "field 'downLayout'", RelativeLayout.class);
    target.features = Utils.findRequiredViewAsType(source, R.id.features, "field 'features'", TextView.class);
    target.homeGameDownload = Utils.findRequiredViewAsType(source, R.id.home_game_download, "field 'homeGameDownload'", TextView.class);
    target.homeGameIcon = Utils.findRequiredViewAsType(source, R.id.home_game_icon, "field 'homeGameIcon'", RadiusImageView.class);
    target.homeGameName = Utils.findRequiredViewAsType(source, R.id.home_game_name, "field 'homeGameName'", TextView.class);
    // Bound as RoundCornerProgressBar, which Status and xiazai use for the detailed progress shown
    // in states 1 and 2.
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", RoundCornerProgressBar.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.spend = Utils.findRequiredViewAsType(source, R.id.spend, "field 'spend'", TextView.class);
    target.home_game_progress = Utils.findRequiredViewAsType(source, R.id.home_game_progress, "field 'home_game_progress'", ProgressBar.class);
    target.down_progress_test = Utils.findRequiredViewAsType(source, R.id.down_progress_test, "field 'down_progress_test'", TextView.class);
  }

  @Override
  public void unbind() {
    PlatformDownManagerHolder target = this.target;
    // The null target marks an already-cleared binding, so a second call fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor.
    target.downLayout = null;
    target.features = null;
    target.homeGameDownload = null;
    target.homeGameIcon = null;
    target.homeGameName = null;
    target.progressbar = null;
    target.size = null;
    target.spend = null;
    target.home_game_progress = null;
    target.down_progress_test = null;
  }
}
