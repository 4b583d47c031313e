/*
 * The binding helper that ButterKnife.bind uses for H5OlineGameDialog. It looks up four views by
 * id, casts them into the dialog's fields and clears those fields again on unbind.
 */
package com.bribelor.huiwanchongya.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class H5OlineGameDialog_ViewBinding implements Unbinder {
  private H5OlineGameDialog target;

  public H5OlineGameDialog_ViewBinding(H5OlineGameDialog target) {
    // With no explicit root, views are searched in the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public H5OlineGameDialog_ViewBinding(H5OlineGameDialog target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or has the wrong
    // view type.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
    target.tvDown = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tvDown'", TextView.class);
  }

  @Override
  public void unbind() {
    H5OlineGameDialog target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvGameName = null;
    target.tvOnline = null;
    target.tvDown = null;
  }
}
