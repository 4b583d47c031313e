/*
 * Binds the screenshot image holder's image field to its view in an item layout, and clears that
 * field again on unbind.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.RadiusImageView;

public class GameInfoScreenshotAdapter$GameInfoImaeHolder_ViewBinding implements Unbinder {
  private GameInfoScreenshotAdapter.GameInfoImaeHolder target;

  @UiThread
  public GameInfoScreenshotAdapter$GameInfoImaeHolder_ViewBinding(GameInfoScreenshotAdapter.GameInfoImaeHolder target,
      View source) {
    this.target = target;

    // Looks up iv_image in the inflated item and casts it to RadiusImageView; ButterKnife throws,
    // naming the field, if the id is missing or the type differs.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageView'", RadiusImageView.class);
  }

  @Override
  public void unbind() {
    GameInfoScreenshotAdapter.GameInfoImaeHolder target = this.target;
    // Each binding can be cleared only once; a second unbind throws, and the target is dropped
    // before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
