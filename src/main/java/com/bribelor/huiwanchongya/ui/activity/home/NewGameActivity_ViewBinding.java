/*
 * Binds a NewGameActivity's back view, title, the newDaily and gameReservation TextViews and its
 * view pager into the activity's fields by id, and clears them in unbind(). It installs no click
 * listeners, back included, so it keeps no views of its own.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class NewGameActivity_ViewBinding implements Unbinder {
    private NewGameActivity target ;

    public NewGameActivity_ViewBinding(NewGameActivity target){
        this(target,target.getWindow().getDecorView());
    }

    public NewGameActivity_ViewBinding(NewGameActivity target ,View source){
        this.target = target;
        // back gets only a field here; this class attaches no listener to it.
        target.back = Utils.findRequiredViewAsType(source , R.id.back , "field 'back'" , RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source , R.id.title , "field 'title'" , TextView.class);
        target.newDaily = Utils.findRequiredViewAsType(source , R.id.new_game_new_daily , "field 'newDaily'" , TextView.class);
        target.gameReservation  = Utils.findRequiredViewAsType(source , R.id.new_game_reservation , "field 'gameReservation'" , TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source , R.id.new_game_view_pager , "field 'viewPager'" , ViewPager.class);
    }

    @Override
    public void unbind() {
        NewGameActivity target = this.target;
        // Reaching here with a null target means unbind() was already called once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.back = null;
        target.title = null;
        target.newDaily = null;
        target.gameReservation = null;
        target.viewPager = null;
    }
}
