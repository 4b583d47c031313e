/*
 * Assigns LeadActivity's four view fields by resource id from a root view and clears them again on
 * unbind.
 */
package com.bribelor.huiwanchongya.ui.activity.base;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.FixedTextureVideoView;

public class LeadActivity_ViewBinding implements Unbinder {
    private LeadActivity target;

    public LeadActivity_ViewBinding(LeadActivity target) {
        // With no root view given, the activity's decor view is the search root, which contains
        // the content layout.
        this(target, target.getWindow().getDecorView());
    }

    public LeadActivity_ViewBinding(LeadActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or the view has a different type, instead
        // of leaving a null field.
        target.leadVp = Utils.findRequiredViewAsType(source, R.id.lead_vp, "field 'leadVp'", ViewPager.class);
        target.leadRg = Utils.findRequiredViewAsType(source, R.id.lead_rg, "field 'leadRg'", RadioGroup.class);
        target.leadBtn = Utils.findRequiredViewAsType(source, R.id.lead_btn, "field 'leadBtn'", Button.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", FixedTextureVideoView.class);
    }

    @Override
    public void unbind() {
        LeadActivity target = this.target;
        // A second unbind throws, since the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leadVp = null;
        target.leadRg = null;
        target.leadBtn = null;
        target.videoView = null;

    }
}
