/*
 * Connects PaiHangFragment's four annotated view fields to the matching views in its inflated
 * layout, and releases them again. The constructor looks up each id in the source view and casts
 * it to the field's type, failing if a view is missing. unbind sets the fields and the stored
 * target to null.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.liaoinstan.springview.widget.SpringView;

public class PaiHangFragment_ViewBinding implements Unbinder {
    private PaiHangFragment target;

    public PaiHangFragment_ViewBinding(PaiHangFragment target, View source) {
        this.target = target;

        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", RelativeLayout.class);
        target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        target.springview = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springview'", SpringView.class);
    }

    @Override
    public void unbind() {
        PaiHangFragment target = this.target;
        // A second unbind call finds target already null and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.errorLayout = null;
        target.errorText = null;
        target.listView = null;
        target.springview = null;
    }
}
