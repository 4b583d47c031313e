/*
 * Binds a GameSpecialActivity's error text and error layout, back button, title, tou image,
 * recSpecial list and smartSpecial refresh layout into the activity's fields by id. Back clicks
 * are routed to onClick(), which takes no arguments. unbind() reverses every field assignment,
 * detaches the one listener it installed, and throws if called twice.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GameSpecialActivity_ViewBinding implements Unbinder {
    private GameSpecialActivity target ;

    public GameSpecialActivity_ViewBinding(GameSpecialActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous click listener below reads it whenever a click
     * arrives, long after the constructor has returned.
     */
    public GameSpecialActivity_ViewBinding(final GameSpecialActivity target, View source) {
        this.target = target;
        View view;
        target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        // castView checks that the back view already found is a RelativeLayout and throws, naming
        // field 'back', if it is another type.
        target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
        this.view2131231488 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        // If one of these later ids is missing, the lookup throws after the back listener is
        // already attached.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tou = Utils.findRequiredViewAsType(source, R.id.tou, "field 'tou'", ImageView.class);
        target.recSpecial = Utils.findRequiredViewAsType(source, R.id.rec_special, "field 'recSpecial'", RecyclerView.class);
        target.smartSpecial = Utils.findRequiredViewAsType(source, R.id.smart_special, "field 'smartSpecial'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        GameSpecialActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind() call fails at the null check above.
        this.target = null;
        target.errorText = null;
        target.errorLayout = null;
        target.back = null;
        target.title = null;
        target.tou = null;
        target.recSpecial = null;
        target.smartSpecial = null;
        // Detaching the listener breaks the reference that its captured target gives the back view
        // to the activity.
        this.view2131231488.setOnClickListener(null);
        this.view2131231488 = null;
    }
    private View view2131231488;
}
