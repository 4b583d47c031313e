/*
 * Attaches the video holder's player field to the video_player view of an inflated item, and
 * releases that reference when unbind is called.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.bribelor.huiwanchongya.R;

public class GameInfoScreenshotAdapter$GameInfoVideoHolder_ViewBinding implements Unbinder {
  private GameInfoScreenshotAdapter.GameInfoVideoHolder target;

  @UiThread
  public GameInfoScreenshotAdapter$GameInfoVideoHolder_ViewBinding(GameInfoScreenshotAdapter.GameInfoVideoHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that quotes the field name when the view is
    // absent or is not a JzvdStd.
    target.jzVideo = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'jzVideo'", JzvdStd.class);
  }

  @Override
  public void unbind() {
    GameInfoScreenshotAdapter.GameInfoVideoHolder target = this.target;
    // Nulling this.target before the field makes any repeat unbind hit this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jzVideo = null;
  }
}
