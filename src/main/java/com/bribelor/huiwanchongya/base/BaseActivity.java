package com.bribelor.huiwanchongya.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bribelor.huiwanchongya.ui.activity.base.ActivityCollector;

/**
 * Base of most screens: registers each one with ActivityCollector while it lives. Subclasses set
 * their own content view.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    /**
     * This screen, for code shared with fragments.
     */
    public Activity getActivity() {
        return this;
    }
}
