/*
 * Connects the four child views of a NewGameAdapter row to the matching NewGameHolder fields, and
 * clears them again on unbind. The constructor looks up each view by id in the inflated row.
 * unbind may run only once per binding, because it drops its target before clearing the fields.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class NewGameAdapter$NewGameHolder_ViewBinding implements Unbinder {
  private NewGameAdapter.NewGameHolder target;

  @UiThread
  public NewGameAdapter$NewGameHolder_ViewBinding(NewGameAdapter.NewGameHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once with an exception if the id is missing from the row layout or the
    // view has a different type. A broken layout therefore shows up when the holder is created,
    // not later on first use.
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGameAdapter.NewGameHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind each binding
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopic = null;
    target.tvTitle = null;
    target.ivImg = null;
    target.cardView = null;
  }
}
