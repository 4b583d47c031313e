/*
 * Fills an H5OnlineGameActivity's webGame WebView and ivClose ImageView from its layout, and nulls
 * both again in unbind(). No listeners are installed, so the binding keeps no views of its own to
 * release.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.huiwanchongya.R;

public class H5OnlineGameActivity_ViewBinding implements Unbinder {
    private H5OnlineGameActivity target ;

    public H5OnlineGameActivity_ViewBinding(H5OnlineGameActivity target){
        this(target,target.getWindow().getDecorView());
    }

    public H5OnlineGameActivity_ViewBinding(H5OnlineGameActivity target,View source){
        this.target = target;
        target.webGame = Utils.findRequiredViewAsType(source , R.id.web_game , "field 'webGame'" , WebView.class);
        target.ivClose = Utils.findRequiredViewAsType(source , R.id.iv_close , "field 'ivClose'" , ImageView.class);
    }

    @Override
    public void unbind(){
        H5OnlineGameActivity target = this.target;
        // A second unbind() finds target null and throws rather than clearing again.
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.webGame = null;
        target.ivClose = null;
    }
}
