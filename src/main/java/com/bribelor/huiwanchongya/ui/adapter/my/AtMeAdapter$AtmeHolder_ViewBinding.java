/*
 * Binds AtMeAdapter.AtmeHolder's five view fields to their views inside the given item view, and
 * releases them in unbind. The constructor uses findRequiredViewAsType, which fails when an id is
 * missing or the view has the wrong type. unbind may run only once per binding.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.common.widget.ExpandableTextView;
import com.bribelor.huiwanchongya.R;

public class AtMeAdapter$AtmeHolder_ViewBinding implements Unbinder {
  private AtMeAdapter.AtmeHolder target;

  public AtMeAdapter$AtmeHolder_ViewBinding(AtMeAdapter.AtmeHolder target, View source) {
    this.target = target;

    // The quoted field description is only used in the error message when this view cannot be
    // found or cast.
    target.question_content = Utils.findRequiredViewAsType(source, R.id.question_content, "field 'question_content'", ExpandableTextView.class);
    target.question_type = Utils.findRequiredViewAsType(source, R.id.question_type, "field 'question_type'", TextView.class);
    target.question_time = Utils.findRequiredViewAsType(source, R.id.question_time, "field 'question_time'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.answer_content = Utils.findRequiredViewAsType(source, R.id.answer_content, "field 'answer_content'", ExpandableTextView.class);
  }

  @Override
  public void unbind() {
    AtMeAdapter.AtmeHolder target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question_content = null;
    target.question_type = null;
    target.question_time = null;
    target.recycler_view = null;
    target.answer_content = null;
  }
}
