/*
 * Application entry point: it runs all of BaseApplication's setup, then initialises xUtils and
 * registers this instance with ApplicationWrapper.
 */
package com.bribelor.huiwanchongya.base;

import com.android.common.helper.ApplicationWrapper;

import org.xutils.x;

public class App extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        // 需要注意的是，引用方法要在Application的onCreate里添加注册代码
        ApplicationWrapper.register(this);

    }
}
