/*
 * Fills the view fields of a comment-reply holder from its item view, and clears them again on
 * unbind. Each view is looked up by ID under the root and stored in the holder field of the same
 * name. unbind first drops the holder reference, so a repeated call throws, and then nulls every
 * field it set.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.CircleImageView;

public class CommentMeAdapter$CommentMeHolder_ViewBinding implements Unbinder {
  private CommentMeAdapter.CommentMeHolder target;

  @UiThread
  public CommentMeAdapter$CommentMeHolder_ViewBinding(CommentMeAdapter.CommentMeHolder target,
      View source) {
    this.target = target;

    // A missing ID or a view of another type raises an exception whose message names the quoted
    // field, so the holder is never built with one of these fields left null.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tvLable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tvLable'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.context = Utils.findRequiredViewAsType(source, R.id.context, "field 'context'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CommentMeAdapter.CommentMeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.tvLable = null;
    target.time = null;
    target.context = null;
    target.tvComment = null;
    target.rootLayout = null;
  }
}
