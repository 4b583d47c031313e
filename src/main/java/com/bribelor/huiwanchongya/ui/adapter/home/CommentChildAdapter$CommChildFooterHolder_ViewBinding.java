/*
 * Binds the footer holder's one text view from its inflated layout in the constructor and clears
 * it in unbind; unbind is meant to run once, because it nulls the stored target.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class CommentChildAdapter$CommChildFooterHolder_ViewBinding implements Unbinder {
  private CommentChildAdapter.CommChildFooterHolder target;

  public CommentChildAdapter$CommChildFooterHolder_ViewBinding(CommentChildAdapter.CommChildFooterHolder target,
      View source) {
    this.target = target;

    target.tv_comment_more = Utils.findRequiredViewAsType(source, R.id.tv_comment_more, "field 'tv_comment_more'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentChildAdapter.CommChildFooterHolder target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_comment_more = null;
  }
}
