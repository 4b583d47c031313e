/*
 * Binds QuestionHolder's two view fields and routes clicks on lay_question to its onClick; unbind
 * undoes both.
 */
package com.bribelor.huiwanchongya.ui.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class QuestionHolder_ViewBinding implements Unbinder {
  private QuestionHolder target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View layQuestionView;

  public QuestionHolder_ViewBinding(final QuestionHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lay_question, "field 'layQuestion' and method 'onClick'");
    target.layQuestion = Utils.castView(view, R.id.lay_question, "field 'layQuestion'", RelativeLayout.class);
    layQuestionView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables on the main thread, so
    // a quick double tap opens the detail screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layQuestion = null;
    target.questionTitle = null;

    // Removing the listener stops the view from calling into the holder after unbind.
    layQuestionView.setOnClickListener(null);
    layQuestionView = null;
  }
}
