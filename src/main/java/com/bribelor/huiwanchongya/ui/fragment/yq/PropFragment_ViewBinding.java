/*
 * Binds and releases PropFragment's four view fields for ButterKnife. The constructor looks up
 * each view by id in the inflated layout and assigns it, and unbind clears the same fields.
 */
package com.bribelor.huiwanchongya.ui.fragment.yq;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PropFragment_ViewBinding implements Unbinder {
  private PropFragment target;

  /**
   * findRequiredViewAsType throws if an id is absent from the layout or the view has another type,
   * so the failure shows at bind time.
   */
  public PropFragment_ViewBinding(PropFragment target, View source) {
    this.target = target;

    target.recyclerViewProp = Utils.findRequiredViewAsType(source, R.id.recycler_view_prop, "field 'recyclerViewProp'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PropFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewProp = null;
    target.smartRefreshLayout = null;
    target.errorText = null;
    target.errorLayout = null;
  }
}
