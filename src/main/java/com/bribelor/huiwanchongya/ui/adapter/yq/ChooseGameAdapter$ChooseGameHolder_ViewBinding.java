/*
 * Looks up by id the four views of a ChooseGameAdapter.ChooseGameHolder inside a row view and
 * assigns them to the holder's fields, then clears them again on unbind. Each lookup goes through
 * findRequiredViewAsType, which fails when the id is missing from the row or the view has another
 * type. unbind nulls the holder fields and drops its own reference to the holder.
 */
package com.bribelor.huiwanchongya.ui.adapter.yq;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.RadiusImageView;

public class ChooseGameAdapter$ChooseGameHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private ChooseGameAdapter.ChooseGameHolder target;

  @UiThread
  public ChooseGameAdapter$ChooseGameHolder_ViewBinding(ChooseGameAdapter.ChooseGameHolder target,
      View source) {
    this.target = target;

    target.tvHeaderWord = Utils.findRequiredViewAsType(source, R.id.tv_header_word, "field 'tvHeaderWord'", TextView.class);
    target.ivGameImg = Utils.findRequiredViewAsType(source, R.id.iv_game_img, "field 'ivGameImg'", RadiusImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseGameAdapter.ChooseGameHolder target = this.target;
    // unbind works once per binding. A second call finds the target already nulled and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the view references lets the row views be collected while the holder object itself
    // is still referenced.
    target.tvHeaderWord = null;
    target.ivGameImg = null;
    target.tvGameName = null;
    target.rootLayout = null;
  }
}
