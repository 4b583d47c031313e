/*
 * Looks up each of BusinessFragment's five bound views in the inflated layout by id and assigns it
 * to the matching field; unbind clears those fields so the fragment no longer holds the views. It
 * is created by ButterKnife.bind in BusinessFragment.initView.
 */
package com.bribelor.huiwanchongya.ui.fragment.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class BusinessFragment_ViewBinding implements Unbinder {
  private BusinessFragment target;

  public BusinessFragment_ViewBinding(BusinessFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong class; the quoted text names the field
    // in that error.
    target.business_daoju_ll = Utils.findRequiredViewAsType(source, R.id.business_daoju_ll, "field 'business_daoju_ll'", LinearLayout.class);
    target.business_zhanghao_ll = Utils.findRequiredViewAsType(source, R.id.business_zhanghao_ll, "field 'business_zhanghao_ll'", LinearLayout.class);
    target.business_fabu_ll = Utils.findRequiredViewAsType(source, R.id.business_fabu_ll, "field 'business_fabu_ll'", LinearLayout.class);
    target.business_account_rv = Utils.findRequiredViewAsType(source, R.id.business_account_rv, "field 'business_account_rv'", RecyclerView.class);
    target.layout_guide = Utils.findRequiredViewAsType(source, R.id.layout_guide, "field 'layout_guide'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BusinessFragment target = this.target;
    // A second call to unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.business_daoju_ll = null;
    target.business_zhanghao_ll = null;
    target.business_fabu_ll = null;
    target.business_account_rv = null;
    target.layout_guide = null;
  }
}
