/*
 * Looks up the seven views of the uncapped reply row, including the tv_comment view the adapter
 * shows on every bind. It stores each on the holder and nulls them in unbind; a missing or wrongly
 * typed view fails during construction.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.CircleImageView;

public class CommentChildBAdapter$CommChildHolder_ViewBinding implements Unbinder {
  private CommentChildBAdapter.CommChildHolder target;

  public CommentChildBAdapter$CommChildHolder_ViewBinding(CommentChildBAdapter.CommChildHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // The field context holds the library ExpandableTextView, not an Android Context, and comes
    // from the id named context.
    target.context = Utils.findRequiredViewAsType(source, R.id.context, "field 'context'", ExpandableTextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleImageView.class);
    target.tv_lable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tv_lable'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    // rootLayout comes from root_layout; the adapter sets its click listener on each bind.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CommentChildBAdapter.CommChildHolder target = this.target;
    // unbind runs once per binding; the null check turns a repeated call into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.time = null;
    target.context = null;
    target.icon = null;
    target.tv_lable = null;
    target.tv_comment = null;
    target.rootLayout = null;
  }
}
