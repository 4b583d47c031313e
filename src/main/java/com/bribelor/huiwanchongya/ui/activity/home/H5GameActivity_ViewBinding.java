/*
 * Attaches an H5GameActivity to its layout. Eight views are found by id and stored in the
 * activity's fields: back, errorLayout, errorText, gameName, listview, springview, title and tou.
 * Three views, back, img_del and sreach1, get debounced listeners that all call the same
 * onClick(View) with the clicked view, so one handler serves all three. unbind() nulls the eight
 * fields and removes the three listeners; a second call throws.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.view.SpringView;

public class H5GameActivity_ViewBinding implements Unbinder {
    private H5GameActivity target ;

    public H5GameActivity_ViewBinding(H5GameActivity target){
        this(target , target.getWindow().getDecorView());
    }

    public H5GameActivity_ViewBinding(final H5GameActivity target,View source){
        this.target = target;
        View view;
        // back is both a field and a click source, so it is fetched untyped first and then cast,
        // with a description that names both roles.
        view = Utils.findRequiredView(source,R.id.back,"field 'back' and method 'onClick'");
        target.back = Utils.castView(view , R.id.back,"field 'back'" , RelativeLayout.class);
        this.view2131231488 = view;
        view.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view){
                target.onClick(view);
            }

        });
        target.errorLayout = Utils.findRequiredViewAsType(source , R.id.error_layout , "field 'errorLayout'" , RelativeLayout.class);
        target.errorText = Utils.findRequiredViewAsType(source , R.id.error_text , "field 'errorText'" , TextView.class);
        // gameName must be an EditText; findRequiredViewAsType throws if the view under that id is
        // another type.
        target.gameName = Utils.findRequiredViewAsType(source , R.id.game_name , "field 'gameName'" , EditText.class);
        target.listview = Utils.findRequiredViewAsType(source , R.id.listview , "field 'listview'" , ListView.class);
        target.springview = Utils.findRequiredViewAsType(source , R.id.springview , "field 'springview'" , SpringView.class);
        target.title = Utils.findRequiredViewAsType(source , R.id.title , "field 'title'" , TextView.class);

        target.tou = Utils.findRequiredViewAsType(source , R.id.tou , "field 'tou'" , ImageView.class);
        // img_del and sreach1 are bound for clicks only. The activity gets no field for them, so
        // this binding's fields are the only record unbind() has of them.
        view = Utils.findRequiredView(source , R.id.img_del , "method 'onClick'");
        this.view2131230918 = view;
        view.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view){
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source , R.id.sreach1 , "method 'onClick'");
        this.view2131231016 = view;
        view.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view){
                target.onClick(view);
            }
        });


    }

    @Override
    public void unbind() {
        H5GameActivity target = this.target;
        // A null target means this binding was already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.back = null;
        target.errorLayout = null;
        target.errorText = null;
        target.gameName = null;
        target.listview = null;
        target.springview = null;
        target.title = null;
        target.tou = null;
        // All three listeners captured target, so each is detached to keep the views from holding
        // on to the activity.
        this.view2131231488.setOnClickListener(null);
        this.view2131231488 = null;
        this.view2131230918.setOnClickListener(null);
        this.view2131230918 = null;
        this.view2131231016.setOnClickListener(null);
        this.view2131231016 = null;
    }
    private View view2131231488;
    private View view2131230918;
    private View view2131231016;
}
