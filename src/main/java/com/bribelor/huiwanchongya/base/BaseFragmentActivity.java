/*
 * Activity base that locks the screen to portrait, hands view setup to the subclass, and makes the
 * status bar translucent on newer devices.
 */
package com.bribelor.huiwanchongya.base;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

public abstract class BaseFragmentActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Nothing in this class sets a content view, so initView is where a subclass does it. It
        // runs right after super.onCreate and the orientation lock.
        initView();
        // The check "> 20" means API level 21 and higher.
        if (Build.VERSION.SDK_INT > 20){
            //所有Activity的栏与背景一致,Activity继承BaseFragmentActivity

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public abstract void initView();

}
