/*
 * Looks up the seven views of a reply row in the inflated layout and stores each on the holder's
 * matching field, then nulls them all again in unbind. A lookup of a missing or wrongly typed view
 * fails at construction, not later when the adapter first touches the field.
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

public class CommentChildAdapter$CommChildHolder_ViewBinding implements Unbinder {
  private CommentChildAdapter.CommChildHolder target;

  public CommentChildAdapter$CommChildHolder_ViewBinding(CommentChildAdapter.CommChildHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleImageView.class);
    target.tv_lable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tv_lable'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
    target.tv_zan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tv_zan'", TextView.class);
    // The field named conetnt is filled from the comment_content id, so the field and id names
    // differ here.
    target.conetnt = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'conetnt'", ExpandableTextView.class);
  }

  @Override
  public void unbind() {
    CommentChildAdapter.CommChildHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind hit the null check above and throw, instead
    // of nulling the fields twice.
    this.target = null;

    target.name = null;
    target.time = null;
    target.icon = null;
    target.tv_lable = null;
    target.rootLayout = null;
    target.tv_zan = null;
    target.conetnt = null;
  }
}
