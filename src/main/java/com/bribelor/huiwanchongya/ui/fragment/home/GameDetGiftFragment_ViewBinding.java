/*
 * Connects GameDetGiftFragment's three view fields to views found by id. The constructor looks
 * each one up as a required view of the expected type and stores it in the fragment. unbind nulls
 * those fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.bribelor.huiwanchongya.ui.fragment.home;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class GameDetGiftFragment_ViewBinding implements Unbinder {
  private GameDetGiftFragment target;

  @UiThread
  public GameDetGiftFragment_ViewBinding(GameDetGiftFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent or the view has the wrong
    // type.
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", RelativeLayout.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.giftList = Utils.findRequiredViewAsType(source, R.id.gift_list, "field 'giftList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDetGiftFragment target = this.target;
    // The target is cleared right after this check, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorLayout = null;
    target.errorText = null;
    target.giftList = null;
  }
}
