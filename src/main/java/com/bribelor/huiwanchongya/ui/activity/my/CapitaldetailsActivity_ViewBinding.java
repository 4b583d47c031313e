/*
 * Binds CapitaldetailsActivity's annotated fields to views found under a source view, and routes
 * clicks on the back view to the activity's onClick. unbind clears every field and detaches the
 * listener. It may be called only once.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class CapitaldetailsActivity_ViewBinding implements Unbinder {
  private CapitaldetailsActivity target;

  private View backView;

  @UiThread
  public CapitaldetailsActivity_ViewBinding(CapitaldetailsActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CapitaldetailsActivity_ViewBinding(final CapitaldetailsActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or one of the wrong type raises an error naming the
    // field in the quoted text.
    target.tou = Utils.findRequiredViewAsType(source, R.id.tou, "field 'tou'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    // The back view is kept so unbind can remove its click listener later.
    backView = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.btn_yue = Utils.findRequiredViewAsType(source, R.id.btn_yue, "field 'btn_yue'", RadioButton.class);
    target.btn_shouyi = Utils.findRequiredViewAsType(source, R.id.btn_shouyi, "field 'btn_shouyi'", RadioButton.class);
    target.btnGroup = Utils.findRequiredViewAsType(source, R.id.btn_group, "field 'btnGroup'", RadioGroup.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
    target.kfViewpager = Utils.findRequiredViewAsType(source, R.id.kf_viewpager, "field 'kfViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CapitaldetailsActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tou = null;
    target.back = null;
    target.title = null;
    target.btn_yue = null;
    target.btn_shouyi = null;
    target.btnGroup = null;
    target.line = null;
    target.kfViewpager = null;

    // Detaching the listener stops the back view from holding the activity through the anonymous
    // class after unbinding.
    backView.setOnClickListener(null);
    backView = null;
  }
}
