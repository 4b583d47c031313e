/*
 * Wires six clickable views of a GameShareActivity's layout: tv_wx_pyq, tv_wx, tv_qq,
 * tv_qq_kong_jian, tv_lian_jie and iv_share_close. Each gets a debounced listener that passes the
 * clicked view to one handler, onViewClicked(View). No fields are written on the activity. The
 * views are held in this binding's private fields only so unbind() can strip their listeners and
 * release them. unbind() works once; a second call throws.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class GameShareActivity_ViewBinding implements Unbinder {
    private GameShareActivity target ;

    public GameShareActivity_ViewBinding(GameShareActivity target){
        this(target,target.getWindow().getDecorView());
    }

    /**
     * All six views are required: if an id is missing from source, the lookup throws and the views
     * after it are left unwired.
     */
    public GameShareActivity_ViewBinding(final GameShareActivity target , View source){
        this.target = target;
        View view;
        // One local variable is reused for every lookup, so each result is stored in its own field
        // before the next lookup overwrites it.
        view = Utils.findRequiredView(source , R.id.tv_wx_pyq , "method 'onViewClicked'");
        this.viewWxPyq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Passing the clicked view along tells the single handler which of the six views
                // was pressed.
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source , R.id.tv_wx , "method 'onViewClicked'");
        this.viewWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source , R.id.tv_qq , "method 'onViewClicked'");
        this.viewQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source , R.id.tv_qq_kong_jian , "method 'onViewClicked'");
        this.viewQqKongJian = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source , R.id.tv_lian_jie , "method 'onViewClicked'");
        this.viewLianJie = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source , R.id.iv_share_close , "method 'onViewClicked'");
        this.viewShareClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Only the target reference is cleared, because this class assigned no fields on the
        // activity.
        this.target = null;

        // Each listener captured target, so it is removed before the field is nulled; otherwise
        // the view would keep the activity reachable.
        this.viewWxPyq.setOnClickListener(null);
        this.viewWxPyq = null;
        this.viewWx.setOnClickListener(null);
        this.viewWx = null;
        this.viewQq.setOnClickListener(null);
        this.viewQq = null;
        this.viewQqKongJian.setOnClickListener(null);
        this.viewQqKongJian = null;
        this.viewLianJie.setOnClickListener(null);
        this.viewLianJie = null;
        this.viewShareClose.setOnClickListener(null);
        this.viewShareClose = null;
    }

    private View viewWxPyq;
    private View viewWx;
    private View viewQq;
    private View viewQqKongJian;
    private View viewLianJie;
    private View viewShareClose;
}
