/*
 * Connects an OpenServiceActivity to its layout. Back, title, tou, the todayOpenService and
 * tomorrowOpenService TextViews and the view pager are stored in the activity's fields. Back
 * clicks go through a debounced listener to onViewClicked(), which takes no arguments. unbind()
 * nulls those six fields, detaches the back listener, and throws if the bindings were already
 * cleared.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class OpenServiceActivity_ViewBinding implements Unbinder {
    private OpenServiceActivity target ;

    public OpenServiceActivity_ViewBinding(OpenServiceActivity target){
        this(target,target.getWindow().getDecorView());
    }

    public OpenServiceActivity_ViewBinding(final OpenServiceActivity target, View source){
        this.target = target;
        View view;
        // The description names both the field and the method, so an error for a missing back id
        // reports both uses.
        view = Utils.findRequiredView(source , R.id.back , "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view , R.id.back , "field 'back'" , RelativeLayout.class);
        this.view2131231488 = view;
        view.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view){
                // The clicked view is not passed along, since onViewClicked() here takes no
                // arguments.
                target.onViewClicked();
            }
        });
        target.title = Utils.findRequiredViewAsType(source , R.id.title , "field 'title'" , TextView.class);
        target.tou = Utils.findRequiredViewAsType(source , R.id.tou , "field 'tou'" , ImageView.class);
        target.todayOpenService = Utils.findRequiredViewAsType(source , R.id.today_open_service , "field 'todayOpenService'" , TextView.class);
        target.tomorrowOpenService = Utils.findRequiredViewAsType(source , R.id.tomorrow_open_service , "field 'tomorrowOpenService'" , TextView.class);
        // viewPager must be an androidx ViewPager or the lookup throws.
        target.viewPager = Utils.findRequiredViewAsType(source , R.id.view_pager , "field 'viewPager'" , ViewPager.class);
    }

    @Override
    public void unbind() {
        OpenServiceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.back = null;
        target.title = null;
        target.tou = null;
        target.todayOpenService = null;
        target.tomorrowOpenService = null;
        target.viewPager = null;
        // Detaching the listener stops the back view from reaching the activity through the
        // captured target.
        this.view2131231488.setOnClickListener(null);
        this.view2131231488 = null;
    }
    private View view2131231488;
}
