/*
 * Binds the reset fragment's views and its ok click handler, and clears them again on unbind.
 */
package com.bribelor.huiwanchongya.ui.fragment.forgetpassword;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class ForgetPassTweFragment_ViewBinding implements Unbinder {
  private ForgetPassTweFragment target;

  private View okView;

  /**
   * Each lookup throws if the view is missing from source or has the wrong type, naming the field
   * in the message.
   */
  public ForgetPassTweFragment_ViewBinding(final ForgetPassTweFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    okView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.onePass = Utils.findRequiredViewAsType(source, R.id.onePass, "field 'onePass'", EditText.class);
    target.twePass = Utils.findRequiredViewAsType(source, R.id.twePass, "field 'twePass'", EditText.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ForgetPassTweFragment target = this.target;
    // A second unbind throws instead of clearing an already-cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ok = null;
    target.onePass = null;
    target.twePass = null;
    target.back = null;

    // Removes the listener so the view no longer refers to the fragment.
    okView.setOnClickListener(null);
    okView = null;
  }
}
