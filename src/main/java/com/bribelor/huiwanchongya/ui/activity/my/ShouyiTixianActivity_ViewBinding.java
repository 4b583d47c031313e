/*
 * Connects ShouyiTixianActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields and routes back and queren clicks to the activity's onClick.
 * unbind undoes this once, nulling the fields and detaching both click listeners.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class ShouyiTixianActivity_ViewBinding implements Unbinder {
  private ShouyiTixianActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners after the activity
   * fields are cleared.
   */
  private View view2131296418;

  private View view2131297517;

  /**
   * Searches from the window's decor view, so the content view must already be set; onCreate binds
   * after setContentView.
   */
  public ShouyiTixianActivity_ViewBinding(ShouyiTixianActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShouyiTixianActivity_ViewBinding(final ShouyiTixianActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the description string if the id is absent from the layout, and castView also
    // fails when the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131296418 = view;
    // The debouncing listener filters rapid repeat taps before forwarding to onClick, so a double
    // tap does not run Pay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.jine = Utils.findRequiredViewAsType(source, R.id.jine, "field 'jine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.queren, "field 'queren' and method 'onClick'");
    target.queren = Utils.castView(view, R.id.queren, "field 'queren'", TextView.class);
    view2131297517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tixian_money = Utils.findRequiredViewAsType(source, R.id.tixian_money, "field 'tixian_money'", EditText.class);
    target.tixian_real_name = Utils.findRequiredViewAsType(source, R.id.tixian_real_name, "field 'tixian_real_name'", EditText.class);
    target.tixian_account = Utils.findRequiredViewAsType(source, R.id.tixian_account, "field 'tixian_account'", EditText.class);
    target.zfb = Utils.findRequiredViewAsType(source, R.id.zfb, "field 'zfb'", CheckBox.class);
    target.wx = Utils.findRequiredViewAsType(source, R.id.wx, "field 'wx'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ShouyiTixianActivity target = this.target;
    // A second unbind throws instead of acting on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.jine = null;
    target.queren = null;
    target.tixian_money = null;
    target.tixian_real_name = null;
    target.tixian_account = null;
    target.zfb = null;
    target.wx = null;

    view2131296418.setOnClickListener(null);
    view2131296418 = null;
    view2131297517.setOnClickListener(null);
    view2131297517 = null;
  }
}
