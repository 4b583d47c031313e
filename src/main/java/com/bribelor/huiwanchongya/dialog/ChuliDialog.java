/*
 * Shows a loading dialog whose image spins at an even rate while the dialog is on screen. The
 * themed constructor inflates the layout, and onCreate installs it and starts the rotation. After
 * that, show and dismiss restart or clear the animation each time visibility changes.
 */
package com.bribelor.huiwanchongya.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bribelor.huiwanchongya.R;

/**
 * 加载提示框
 */
public class ChuliDialog extends Dialog {
    private Context context;
    private View inflate;
    private ImageView freash;
    //动画
    private Animation operatingAnim;


    public ChuliDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Only this constructor stores the context and inflates the layout, and onCreate and initView
     * rely on both fields; the one-argument constructor leaves them unset.
     */
    public ChuliDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
        inflate = LinearLayout.inflate(context, R.layout.dialog_chuli, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(inflate);
        initView();

    }

    private void initView(){
        freash=findViewById(R.id.freash);
        //匀速播放动画
        operatingAnim  = AnimationUtils.loadAnimation(context, R.anim.xuanzhuan);
         // A linear interpolator keeps the rotation speed constant, so each loop runs into the
         // next without slowing at the ends.
         LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        freash.startAnimation(operatingAnim);
    }



    @Override
    public void show() {
        super.show();
        // On first display super.show() runs onCreate, so freash is normally bound by this point;
        // the check only skips the restart when the view was never found.
        if (freash!=null){
            freash.startAnimation(operatingAnim);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the animation stops the spin while hidden; the next show starts it again from
        // the loaded animation.
        if (freash!=null){
            freash.clearAnimation();
        }
    }

    /**
     * Returns the inflated root so callers can reach its child views; it is null if the
     * one-argument constructor was used.
     */
    public View getView(){
        return inflate;
    }



}
