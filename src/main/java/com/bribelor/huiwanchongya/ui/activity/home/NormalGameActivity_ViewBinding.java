/*
 * Attaches a NormalGameActivity to its layout. It stores eight views (back, errorLayout,
 * errorText, gameName, listview, springview, title and tou) in the activity's fields. It gives
 * back, img_del and sreach1 debounced listeners, all of which call onClick(View) with the view
 * that was pressed. unbind() nulls those eight fields, detaches the three listeners and releases
 * the views it kept, throwing if run a second time.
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

public class NormalGameActivity_ViewBinding implements Unbinder {
    private NormalGameActivity target ;

    public NormalGameActivity_ViewBinding(NormalGameActivity target){
        this(target,target.getWindow().getDecorView());
    }

    /**
     * Views are searched for under source; the one-argument constructor passes the window's decor
     * view.
     */
    public NormalGameActivity_ViewBinding(final NormalGameActivity target,View source){
        this.target = target;
        View view;
        // One lookup serves both the back field and its click listener, and the description
        // mentions both roles so a missing id reports both.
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
        // gameName is requested as an EditText, and the lookup throws if the view under that id is
        // some other type.
        target.gameName = Utils.findRequiredViewAsType(source , R.id.game_name , "field 'gameName'" , EditText.class);
        target.listview = Utils.findRequiredViewAsType(source , R.id.listview , "field 'listview'" , ListView.class);
        target.springview = Utils.findRequiredViewAsType(source , R.id.springview , "field 'springview'" , SpringView.class);
        target.title = Utils.findRequiredViewAsType(source , R.id.title , "field 'title'" , TextView.class);

        target.tou = Utils.findRequiredViewAsType(source , R.id.tou , "field 'tou'" , ImageView.class);
        // img_del and sreach1 have no field on the activity; they are kept here only so their
        // listeners can be removed in unbind().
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
        NormalGameActivity target = this.target;
        // A second unbind() finds target already null and throws.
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
        // Each listener closed over target, so all three are cleared to stop the views from
        // keeping the activity alive.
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
