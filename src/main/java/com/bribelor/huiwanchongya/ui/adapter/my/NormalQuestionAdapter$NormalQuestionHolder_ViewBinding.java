/*
 * Binds the two views of a question row holder from the row's root view, and clears them again on
 * unbind so the holder stops pointing at them.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class NormalQuestionAdapter$NormalQuestionHolder_ViewBinding implements Unbinder {
  private NormalQuestionAdapter.NormalQuestionHolder target;

  public NormalQuestionAdapter$NormalQuestionHolder_ViewBinding(
      NormalQuestionAdapter.NormalQuestionHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or is not of the
    // requested class; the quoted field name appears in that error.
    target.layQuestion = Utils.findRequiredViewAsType(source, R.id.lay_question, "field 'layQuestion'", RelativeLayout.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NormalQuestionAdapter.NormalQuestionHolder target = this.target;
    // The first unbind nulls the target, so a second call throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layQuestion = null;
    target.questionTitle = null;
  }
}
