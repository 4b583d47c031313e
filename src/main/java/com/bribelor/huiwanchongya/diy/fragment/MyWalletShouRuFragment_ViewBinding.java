/*
 * Connects MyWalletShouRuFragment's four annotated view fields to views found by id in the
 * inflated layout, and clears them again in unbind.
 */
package com.bribelor.huiwanchongya.diy.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyWalletShouRuFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a second call can be detected.
   */
  private MyWalletShouRuFragment target;

  @UiThread
  public MyWalletShouRuFragment_ViewBinding(MyWalletShouRuFragment target, View source) {
    this.target = target;

    // Each lookup casts the view with that id to the given class. It throws if the id is absent or
    // the type differs, and names the field in the message.
    target.my_wallet_recycler_view = Utils.findRequiredViewAsType(source, R.id.my_wallet_recycler_view, "field 'my_wallet_recycler_view'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", RelativeLayout.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletShouRuFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the released view tree.
    target.my_wallet_recycler_view = null;
    target.smartRefreshLayout = null;
    target.errorLayout = null;
    target.errorText = null;
  }
}
