/*
 * A base screen that subclasses fill in with a layout id and two setup hooks. Its
 * ActivityCollector registration spans onCreate to onDestroy.
 */
package com.bribelor.huiwanchongya.ui.activity.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Template screen: onCreate sets getLayoutId(), binds the views, then runs initView() and
 * initData(). Registered with ActivityCollector while it lives.
 */
public abstract class CommonBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        // Binding must follow setContentView because ButterKnife looks up the annotated views in
        // the inflated layout. The hooks run after it so they can use those fields.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
