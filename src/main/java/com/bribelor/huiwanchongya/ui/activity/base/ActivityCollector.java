/*
 * A static registry of live activities that callers add to and remove from, used to finish every
 * tracked screen, all but the main one, or only the commodity-commit screen.
 */
package com.bribelor.huiwanchongya.ui.activity.base;

import android.app.Activity;

import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {
    private static String TAG = "ActivityCollector";

    /**
     * Callers must pair addActivity with removeActivity, or finished activities stay referenced
     * here.
     */
    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
        LogUtils.e(TAG, "添加activity：----》" + activity.getLocalClassName());

    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
        LogUtils.e(TAG, "移除activity：----》" + activity.getLocalClassName());


    }

    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void finishAllExceptMain() {
        for (Activity activity : activities) {
            // This is a substring match on the class name relative to the app package, so any
            // class whose name contains "MainActivity" is spared.
            if (!activity.isFinishing() && (!activity.getLocalClassName().contains("MainActivity"))) {
                activity.finish();
            }
        }
        LogUtils.e(TAG, "清除后activities集合：----》" + activities.toString());
}

    /**
     * 结束商品提交界面
     */
    public static void finishCommodityCommitActivity() {
        for (Activity activity : activities) {
            // An exact match on the package-relative name, so renaming or moving that class stops
            // it matching.
            if (!activity.isFinishing() && activity.getLocalClassName().equals("activity.yq.CommodityCommitActivity")) {
                activity.finish();
            }
        }
    }


}
