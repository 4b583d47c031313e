/*
 * Binds the fragment's annotated view fields and its click handler to one inflated view tree. The
 * constructor finds each view by id in source, casts it to the field's type and stores it directly
 * in the fragment's package-private fields, failing with the given description if a view is
 * missing or has the wrong type. The two clickable views get debouncing listeners that forward to
 * onViewClicked, and they are also kept here so unbind can detach them. unbind may run once; it
 * nulls every field the constructor set.
 */
package com.bribelor.huiwanchongya.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class ActiveFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private ActiveFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewTvOpenActive;
  private View viewTvCouponMore;

  public ActiveFragment_ViewBinding(final ActiveFragment target, View source) {
    this.target = target;

    target.recyclerViewActive = Utils.findRequiredViewAsType(source, R.id.recycler_view_active, "field 'recyclerViewActive'", RecyclerView.class);
    target.layoutGameActive = Utils.findRequiredViewAsType(source, R.id.layout_game_active, "field 'layoutGameActive'", CardView.class);
    target.recyclerViewWelfare = Utils.findRequiredViewAsType(source, R.id.recycler_view_welfare, "field 'recyclerViewWelfare'", RecyclerView.class);
    target.recyclerViewActiveNew = Utils.findRequiredViewAsType(source, R.id.recycler_view_active_new, "field 'recyclerViewActiveNew'", RecyclerView.class);
    // Found as a plain View first so the same object can be cast for the field, stored, and given
    // a listener.
    View view = Utils.findRequiredView(source, R.id.tv_open_active, "field 'tvOpenActive' and method 'onViewClicked'");
    target.tvOpenActive = Utils.castView(view, R.id.tv_open_active, "field 'tvOpenActive'", LinearLayout.class);
    viewTvOpenActive = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession before forwarding
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvOpenActiveText = Utils.findRequiredViewAsType(source, R.id.tv_open_active_text, "field 'tvOpenActiveText'", TextView.class);
    target.layoutActiveNew = Utils.findRequiredViewAsType(source, R.id.layout_active_new, "field 'layoutActiveNew'", CardView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.layoutActive = Utils.findRequiredViewAsType(source, R.id.layout_active, "field 'layoutActive'", LinearLayout.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    target.layoutCoupon = Utils.findRequiredViewAsType(source, R.id.layout_coupon, "field 'layoutCoupon'", CardView.class);
    // Reuses the local variable for the second clickable view.
    view = Utils.findRequiredView(source, R.id.tv_coupon_more, "field 'tvCouponMore' and method 'onViewClicked'");
    target.tvCouponMore = Utils.castView(view, R.id.tv_coupon_more, "field 'tvCouponMore'", TextView.class);
    viewTvCouponMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.recyclerViewCoupon = Utils.findRequiredViewAsType(source, R.id.recycler_view_coupon, "field 'recyclerViewCoupon'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActiveFragment target = this.target;
    // A second unbind call throws here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewActive = null;
    target.layoutGameActive = null;
    target.recyclerViewWelfare = null;
    target.recyclerViewActiveNew = null;
    target.tvOpenActive = null;
    target.tvOpenActiveText = null;
    target.layoutActiveNew = null;
    target.scrollView = null;
    target.layoutActive = null;
    target.errorText = null;
    target.errorLayout = null;
    target.layoutCoupon = null;
    target.tvCouponMore = null;
    target.recyclerViewCoupon = null;

    // Removing the listeners drops the anonymous listeners, which hold the fragment through the
    // captured target.
    viewTvOpenActive.setOnClickListener(null);
    viewTvOpenActive = null;
    viewTvCouponMore.setOnClickListener(null);
    viewTvCouponMore = null;
  }
}
