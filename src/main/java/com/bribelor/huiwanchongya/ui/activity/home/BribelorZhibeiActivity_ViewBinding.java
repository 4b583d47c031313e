/*
 * Connects a BribelorZhibeiActivity to the views in its layout using Butter Knife. The constructor
 * finds the refresh layout, video player, web view, back button and title by id and writes each
 * into the activity's field of the same name. It also hooks the back button to the activity's
 * onClick(). unbind() undoes all of this by nulling the fields and removing the listener; it can
 * succeed only once per binding.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.bribelor.huiwanchongya.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BribelorZhibeiActivity_ViewBinding implements Unbinder {
    private BribelorZhibeiActivity target ;

    public BribelorZhibeiActivity_ViewBinding(BribelorZhibeiActivity target){
        // Searches under the window's decor view, so any id anywhere in the activity's content
        // tree can be found.
        this(target, target.getWindow().getDecorView());
    }

    public BribelorZhibeiActivity_ViewBinding(final BribelorZhibeiActivity target , View source){
        this.target = target;
        View view;
        target.refreshLayout = Utils.findRequiredViewAsType(source , R.id.guide_refresh , "field 'refreshLayout'" , SmartRefreshLayout.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source , R.id.guide_video_player , "field 'videoPlayer'" , JzvdStd.class);
        target.webview = Utils.findRequiredViewAsType(source , R.id.guide_webview , "field 'webview'" , WebView.class);
        // The back view is looked up untyped once and then used twice, as a field and as a click
        // source. The description names both roles, so a missing id reports both.
        view = Utils.findRequiredView(source , R.id.back ,"field 'back' and method 'onClick'");
        target.back = Utils.castView(view , R.id.back , "field 'back'" , RelativeLayout.class);
        // Kept only so unbind() can detach the listener, which holds the captured target.
        this.view2131231488 = view;
        view.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view){
                target.onClick();
            }
        });
        target.title = Utils.findRequiredViewAsType(source , R.id.title , "field 'title'" , TextView.class);
    }

    @Override
    public void unbind() {
        BribelorZhibeiActivity target = this.target;
        // A null target means unbind() already ran, so a second call throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.refreshLayout = null;
        target.videoPlayer= null;
        target.webview = null;
        target.back = null;
        target.title = null;
        // Removing the listener drops the path from the back view to the activity through the
        // captured target.
        this.view2131231488.setOnClickListener(null);
        this.view2131231488 = null;

    }
    private View view2131231488;
}
