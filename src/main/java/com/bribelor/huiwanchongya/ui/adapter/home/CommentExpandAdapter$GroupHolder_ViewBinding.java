/*
 * Looks up the seven views of a top-level comment row and stores each on the group holder. It
 * nulls them in unbind, which throws if called a second time.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.common.widget.ExpandableTextView;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.CircleImageView;

public class CommentExpandAdapter$GroupHolder_ViewBinding implements Unbinder {
  private CommentExpandAdapter.GroupHolder target;

  public CommentExpandAdapter$GroupHolder_ViewBinding(CommentExpandAdapter.GroupHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // btn_more and context_more must exist in holder_pinglun, or construction fails.
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", TextView.class);
    // context here is the ExpandableTextView from com.android.common.widget, a different class
    // from the one the reply rows use; the group adapter fills it with setText.
    target.context = Utils.findRequiredViewAsType(source, R.id.context, "field 'context'", ExpandableTextView.class);
    target.contextMore = Utils.findRequiredViewAsType(source, R.id.context_more, "field 'contextMore'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleImageView.class);
    target.tv_lable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tv_lable'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentExpandAdapter.GroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes the null check reject a repeated unbind.
    this.target = null;

    target.name = null;
    target.time = null;
    target.btnMore = null;
    target.context = null;
    target.contextMore = null;
    target.icon = null;
    target.tv_lable = null;
  }
}
