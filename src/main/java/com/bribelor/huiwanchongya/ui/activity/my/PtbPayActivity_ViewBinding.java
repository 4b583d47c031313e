/*
 * Binds the views of PtbPayActivity's layout to the activity's fields by resource id, using
 * ButterKnife's Utils lookups, and wires six of them to the activity's single onClick method
 * through DebouncingOnClickListener. The constructor must run after the activity's content view
 * exists, because each lookup is required and fails if its id is absent. unbind() undoes the
 * constructor: it clears every bound field and then detaches the six listeners. The six view
 * fields exist only so that unbind can reach those listeners again.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class PtbPayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that to reject a
   * second call.
   */
  private PtbPayActivity target;

  /**
   * Each of the six View fields holds a view that received a click listener, so unbind can remove
   * it; views bound without a listener are not kept here.
   */
  private View view7f0900a2;

  private View view7f090615;

  private View view7f090614;

  private View view7f090613;

  private View view7f090616;

  private View view7f0904ed;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * window.
   */
  public PtbPayActivity_ViewBinding(PtbPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target parameter is final because every anonymous listener below captures it and calls
   * back into it.
   */
  public PtbPayActivity_ViewBinding(final PtbPayActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message that findRequiredView throws when
    // R.id.back is missing from source.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    // castView checks that the found view is a RelativeLayout and throws with the field
    // description if not.
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view7f0900a2 = view;
    // All six listeners forward to the same target.onClick, passing the clicked view, so onClick
    // must tell them apart by that view; the debouncing wrapper drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views bound with findRequiredViewAsType get a type check but no listener, so unbind only
    // nulls their fields.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tou = Utils.findRequiredViewAsType(source, R.id.tou, "field 'tou'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.chaxun = Utils.findRequiredViewAsType(source, R.id.chaxun, "field 'chaxun'", TextView.class);
    // The four text_chong views are bound the same way as back, each with its own listener and
    // saved view field.
    view = Utils.findRequiredView(source, R.id.text_chong6, "field 'textChong6' and method 'onClick'");
    target.textChong6 = Utils.castView(view, R.id.text_chong6, "field 'textChong6'", TextView.class);
    view7f090615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_chong30, "field 'textChong30' and method 'onClick'");
    target.textChong30 = Utils.castView(view, R.id.text_chong30, "field 'textChong30'", TextView.class);
    view7f090614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_chong198, "field 'textChong198' and method 'onClick'");
    target.textChong198 = Utils.castView(view, R.id.text_chong198, "field 'textChong198'", TextView.class);
    view7f090613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_chongzdy, "field 'textChongzdy' and method 'onClick'");
    target.textChongzdy = Utils.castView(view, R.id.text_chongzdy, "field 'textChongzdy'", TextView.class);
    view7f090616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.editTextMoney = Utils.findRequiredViewAsType(source, R.id.edit_text_money, "field 'editTextMoney'", EditText.class);
    target.tu1 = Utils.findRequiredViewAsType(source, R.id.tu1, "field 'tu1'", ImageView.class);
    target.zfb = Utils.findRequiredViewAsType(source, R.id.zfb, "field 'zfb'", CheckBox.class);
    target.tu2 = Utils.findRequiredViewAsType(source, R.id.tu2, "field 'tu2'", ImageView.class);
    target.wx = Utils.findRequiredViewAsType(source, R.id.wx, "field 'wx'", CheckBox.class);
    target.tu3 = Utils.findRequiredViewAsType(source, R.id.tu3, "field 'tu3'", ImageView.class);
    target.wxNative = Utils.findRequiredViewAsType(source, R.id.wx_native, "field 'wxNative'", CheckBox.class);
    target.unionCode = Utils.findRequiredViewAsType(source, R.id.unionCode, "field 'unionCode'", CheckBox.class);
    target.shifu = Utils.findRequiredViewAsType(source, R.id.shifu, "field 'shifu'", TextView.class);
    target.jine = Utils.findRequiredViewAsType(source, R.id.jine, "field 'jine'", TextView.class);
    // queren is the last clickable view; its listener also routes to target.onClick.
    view = Utils.findRequiredView(source, R.id.queren, "field 'queren' and method 'onClick'");
    target.queren = Utils.castView(view, R.id.queren, "field 'queren'", TextView.class);
    view7f0904ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    // wxCordLine and cordLine are bound as plain View, so any view type with these ids is
    // accepted.
    target.wxCordLine = Utils.findRequiredView(source, R.id.wxCordLine, "field 'wxCordLine'");
    target.wxCordRl = Utils.findRequiredViewAsType(source, R.id.wxCordRl, "field 'wxCordRl'", RelativeLayout.class);
    target.cordLine = Utils.findRequiredView(source, R.id.cordLine, "field 'cordLine'");
    target.cordRl = Utils.findRequiredViewAsType(source, R.id.cordRl, "field 'cordRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is already null.
    PtbPayActivity target = this.target;
    // A second unbind throws IllegalStateException instead of failing on already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.back = null;
    target.title = null;
    target.tou = null;
    target.share = null;
    target.chaxun = null;
    target.textChong6 = null;
    target.textChong30 = null;
    target.textChong198 = null;
    target.textChongzdy = null;
    target.editTextMoney = null;
    target.tu1 = null;
    target.zfb = null;
    target.tu2 = null;
    target.wx = null;
    target.tu3 = null;
    target.wxNative = null;
    target.unionCode = null;
    target.shifu = null;
    target.jine = null;
    target.queren = null;
    target.rootLayout = null;
    target.wxCordLine = null;
    target.wxCordRl = null;
    target.cordLine = null;
    target.cordRl = null;

    // Removing the listeners matters because each anonymous listener captured the target; without
    // this the views would keep a path back to the activity.
    view7f0900a2.setOnClickListener(null);
    view7f0900a2 = null;
    view7f090615.setOnClickListener(null);
    view7f090615 = null;
    view7f090614.setOnClickListener(null);
    view7f090614 = null;
    view7f090613.setOnClickListener(null);
    view7f090613 = null;
    view7f090616.setOnClickListener(null);
    view7f090616 = null;
    view7f0904ed.setOnClickListener(null);
    view7f0904ed = null;
  }
}
