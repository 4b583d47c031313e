/*
 * Binds a LeaderboardActivity's back button, title, the topUpRanking, downloadRanking and
 * hotSearchRanking TextViews, the view pager and the tou image into the activity's fields by id.
 * Debounced back clicks are forwarded to the no-argument onClick(). The three ranking TextViews
 * get fields only, with no listener from this class. unbind() reverses every binding once, and
 * throws on a repeat call.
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

public class LeaderboardActivity_ViewBinding implements Unbinder {
    private LeaderboardActivity target;

    public LeaderboardActivity_ViewBinding(LeaderboardActivity target){
        this(target,target.getWindow().getDecorView());
    }

    /**
     * source is the window's decor view when the one-argument constructor is used, but any view
     * that contains these ids works.
     */
    public LeaderboardActivity_ViewBinding(final LeaderboardActivity target , View source){
        this.target = target;
        View view ;
        view = Utils.findRequiredView(source , R.id.back , "field 'back' and method 'onClick'");
        target.back = Utils.castView(view , R.id.back , "field 'back'" , RelativeLayout.class);
        this.view2131231488 = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the
        // main thread, so a quick double tap on back leads to a single onClick().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
        target.title = Utils.findRequiredViewAsType(source , R.id.title , "field 'title'" , TextView.class);
        target.topUpRanking = Utils.findRequiredViewAsType(source , R.id.top_up_ranking , "field 'topUpRanking'" , TextView.class);
        target.downloadRanking = Utils.findRequiredViewAsType(source , R.id.download_ranking , "field 'downloadRanking'" , TextView.class);
        target.hotSearchRanking = Utils.findRequiredViewAsType(source , R.id.hot_search_ranking , "field 'hotSearchRanking'" , TextView.class);
        // viewPager must be an androidx ViewPager; any other widget under view_pager makes the
        // lookup throw.
        target.viewPager = Utils.findRequiredViewAsType(source , R.id.view_pager , "field 'viewPager'" , ViewPager.class);
        target.tou = Utils.findRequiredViewAsType(source , R.id.tou , "field 'tou'" , ImageView.class);
    }

    @Override
    public void unbind() {
        LeaderboardActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.back = null;
        target.title = null;
        target.topUpRanking = null;
        target.downloadRanking = null;
        target.hotSearchRanking = null;
        target.viewPager = null;
        target.tou = null;
        // Removing the listener releases the back view's hold on the activity through the captured
        // target.
        this.view2131231488.setOnClickListener(null);
        this.view2131231488 = null;
    }

    private View view2131231488;
}
