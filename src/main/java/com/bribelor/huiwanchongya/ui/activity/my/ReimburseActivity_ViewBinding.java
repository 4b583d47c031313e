/*
 * Connects a ReimburseActivity to its layout. The constructor finds each annotated view by id in
 * the given root, which defaults to the window's decor view, and assigns it to the matching field.
 * It also routes clicks on back and queren to target.onClick. Those two views are also kept in
 * their own fields so that unbind can detach their listeners after clearing all view fields, and
 * unbind may run only once.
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

public class ReimburseActivity_ViewBinding implements Unbinder {
    private ReimburseActivity target;

    private View view7f0900a2;
    private View view7f0904ed;

    public ReimburseActivity_ViewBinding(ReimburseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReimburseActivity_ViewBinding(final ReimburseActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method that need this view and is used in the
        // error reported when the id is absent.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
        view7f0900a2 = view;
        // Clicks pass through DebouncingOnClickListener before reaching target.onClick, whose own
        // 2-second check then applies to queren.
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
        view7f0904ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
        target.reimburse_money = Utils.findRequiredViewAsType(source, R.id.reimburse_money, "field 'reimburse_money'", EditText.class);
        target.reimburse_real_name = Utils.findRequiredViewAsType(source, R.id.reimburse_real_name, "field 'reimburse_real_name'", EditText.class);
        target.reimburse_account = Utils.findRequiredViewAsType(source, R.id.reimburse_account, "field 'reimburse_account'", EditText.class);
        target.reimburse_cause = Utils.findRequiredViewAsType(source, R.id.reimburse_cause, "field 'reimburse_cause'", EditText.class);
        target.zfb = Utils.findRequiredViewAsType(source, R.id.zfb, "field 'zfb'", CheckBox.class);
        target.wx = Utils.findRequiredViewAsType(source, R.id.wx, "field 'wx'", CheckBox.class);
    }

    @Override
    public void unbind() {
        ReimburseActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of touching views again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.back = null;
        target.title = null;
        target.jine = null;
        target.queren = null;
        target.tv_hint = null;
        target.reimburse_money = null;
        target.reimburse_real_name = null;
        target.reimburse_account = null;
        target.reimburse_cause = null;
        target.zfb = null;
        target.wx = null;

        view7f0900a2.setOnClickListener(null);
        view7f0900a2 = null;
        view7f0904ed.setOnClickListener(null);
        view7f0904ed = null;
    }
}
