/*
 * Connects DanGiftHolder's fields to views in its inflated layout and sends look clicks to the
 * holder's onClick. unbind nulls the five fields and detaches the click listener. It can run only
 * once.
 */
package com.bribelor.huiwanchongya.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.RadiusImageView;

public class DanGiftHolder_ViewBinding implements Unbinder {
  private DanGiftHolder target;

  /**
   * Kept so unbind can remove the listener even after target.look has been nulled.
   */
  private View lookView;

  public DanGiftHolder_ViewBinding(final DanGiftHolder target, View source) {
    this.target = target;

    target.giftDescription = Utils.findRequiredViewAsType(source, R.id.game_detail_gift_description, "field 'giftDescription'", TextView.class);
    target.giftIcon = Utils.findRequiredViewAsType(source, R.id.gift_icon, "field 'giftIcon'", RadiusImageView.class);
    target.giftName = Utils.findRequiredViewAsType(source, R.id.gift_name, "field 'giftName'", TextView.class);
    View view;
    // Looked up first as a plain View so the same reference can be cast for the field and used for
    // the listener.
    view = Utils.findRequiredView(source, R.id.look, "field 'look' and method 'onClick'");
    target.look = Utils.castView(view, R.id.look, "field 'look'", TextView.class);
    lookView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not report the same gift twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.shengyu = Utils.findRequiredViewAsType(source, R.id.shengyu, "field 'shengyu'", TextView.class);
  }

  @Override
  public void unbind() {
    DanGiftHolder target = this.target;
    // The cleared target makes a repeated call fail here, before anything is touched twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftDescription = null;
    target.giftIcon = null;
    target.giftName = null;
    target.look = null;
    target.shengyu = null;

    // Detaching the listener stops later clicks from reaching a holder whose fields are now null.
    lookView.setOnClickListener(null);
    lookView = null;
  }
}
