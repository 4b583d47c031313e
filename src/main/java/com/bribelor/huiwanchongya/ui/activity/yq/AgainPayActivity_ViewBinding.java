/*
 * Connects AgainPayActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each id under a root view and casts it to the field's type. It attaches
 * debouncing click listeners to back and btn_pay, and both forward to onViewClicked. unbind undoes
 * all of this and may be called only once per binding.
 */
package com.bribelor.huiwanchongya.ui.activity.yq;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.RadiusImageView;

public class AgainPayActivity_ViewBinding implements Unbinder {
    private AgainPayActivity target;

    private View backClickView;
    private View payClickView;

    /**
     * Uses the window's decor view as the lookup root, so it must run after the activity's
     * setContentView, or the required lookups will fail.
     */
    public AgainPayActivity_ViewBinding(AgainPayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AgainPayActivity_ViewBinding(final AgainPayActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing under the root. A layout without back
        // therefore fails at bind time rather than later through a null field.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
        // Kept so that unbind can remove the listener from this view.
        backClickView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread's next pass
        // after a handled one, so a quick double tap on pay calls toPay only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.ivGameImg = Utils.findRequiredViewAsType(source, R.id.iv_game_img, "field 'ivGameImg'", RadiusImageView.class);
        target.tvBusinessName = Utils.findRequiredViewAsType(source, R.id.tv_business_name, "field 'tvBusinessName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvBuyCount = Utils.findRequiredViewAsType(source, R.id.tv_buy_count, "field 'tvBuyCount'", TextView.class);
        target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
        target.tu1 = Utils.findRequiredViewAsType(source, R.id.tu1, "field 'tu1'", ImageView.class);
        target.zfb = Utils.findRequiredViewAsType(source, R.id.zfb, "field 'zfb'", CheckBox.class);
        target.tu2 = Utils.findRequiredViewAsType(source, R.id.tu2, "field 'tu2'", ImageView.class);
        target.wx = Utils.findRequiredViewAsType(source, R.id.wx, "field 'wx'", CheckBox.class);
        target.tu3 = Utils.findRequiredViewAsType(source, R.id.tu3, "field 'tu3'", ImageView.class);
        target.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", CheckBox.class);
        target.unionCode = Utils.findRequiredViewAsType(source, R.id.unionCode, "field 'unionCode'", CheckBox.class);
        target.promptLayout = Utils.findRequiredViewAsType(source, R.id.prompt_layout, "field 'promptLayout'", LinearLayout.class);
        target.cordLine = Utils.findRequiredView(source, R.id.cordLine, "field 'cordLine'");
        target.cordRl = Utils.findRequiredViewAsType(source, R.id.cordRl, "field 'cordRl'", RelativeLayout.class);
        // btn_pay has no field; it is looked up only to attach the pay click.
        view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
        payClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AgainPayActivity target = this.target;
        // A second unbind throws, because target is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.ivGameImg = null;
        target.tvBusinessName = null;
        target.tvPrice = null;
        target.tvBuyCount = null;
        target.tvGameName = null;
        target.tu1 = null;
        target.zfb = null;
        target.tu2 = null;
        target.wx = null;
        target.tu3 = null;
        target.yue = null;
        target.unionCode = null;
        target.promptLayout = null;
        target.cordLine = null;
        target.cordRl = null;

        // Listeners are removed from the stored views, which remain in the layout, so those views
        // stop holding this binding and the activity it points to.
        backClickView.setOnClickListener(null);
        backClickView = null;
        payClickView.setOnClickListener(null);
        payClickView = null;
    }
}
