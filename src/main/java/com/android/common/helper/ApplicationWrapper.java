/*
 * Supplies the application Context from anywhere in the process and can shut the whole process
 * down. register stores the context and installs ActivityStackHelper's lifecycle tracking.
 * getAppContext falls back to reading the current Application from android.app.ActivityThread by
 * reflection when register has not run. exitProgress and getActivitiesByApplication also obtain
 * the Application that way. They then walk framework internals to reach every activity record.
 */
package com.android.common.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class ApplicationWrapper {

    /**
     * Set by register or lazily by getAppContext; it is never cleared, so the first stored context
     * stays for the life of the process.
     */
    private static final AtomicReference<Context> CONTEXT_PROVIDER;

    static {
        CONTEXT_PROVIDER = new AtomicReference<>();
    }

    public static void register(Application application) {
        CONTEXT_PROVIDER.set(application.getApplicationContext());
        application.registerActivityLifecycleCallbacks(ActivityStackHelper.getDefault());
    }

    public static Context getAppContext() {
        // Without register, this throws NullPointerException when reflection fails or no
        // Application exists yet.
        if (CONTEXT_PROVIDER.get() == null) {
            CONTEXT_PROVIDER.set(getApplicationByReflect().getApplicationContext());
        }
        return CONTEXT_PROVIDER.get();
    }

    private static Application getApplicationByReflect() {
        try {
            // currentActivityThread is static, hence the null receiver; getApplication is then
            // called on the returned thread object.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
            Object app = activityThread.getMethod("getApplication").invoke(thread);
            if (app == null) {
                throw new NullPointerException("请先在Application#onCreate函数中调用ApplicationProvider#register");
            }
            return (Application) app;
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only after a reflection exception was caught and printed, so every failure path
        // ends in NullPointerException rather than a null return.
        throw new NullPointerException("请先在Application#onCreate函数中调用ApplicationProvider#register");
    }

    public static void exitProgress() {
        Application application = getApplicationByReflect();
        // Sends the user to the home screen first; NEW_TASK is needed because the start comes from
        // the application context, not from an activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.getApplicationContext().startActivity(intent);
        for (Activity activity : getActivitiesByApplication()) {
            activity.finish();
        }
        // Kills the process right after asking each activity to finish, so finish callbacks may
        // not get to complete.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public static List<Activity> getActivitiesByApplication() {
        List<Activity> list = new ArrayList<>();
        Application application = getApplicationByReflect();
        try {
            // Follows Application.mLoadedApk, then mActivityThread, then the mActivities map, and
            // reads the activity field of each map value; a null link at any step returns the
            // empty list.
            Field mLoadedApk = Application.class.getDeclaredField("mLoadedApk");
            mLoadedApk.setAccessible(true);
            Object loadedApk = mLoadedApk.get(application);
            if (loadedApk == null) {
                return list;
            }
            Field mActivityThread = loadedApk.getClass().getDeclaredField("mActivityThread");
            mActivityThread.setAccessible(true);
            Object activityThread = mActivityThread.get(loadedApk);
            if (activityThread == null) {
                return list;
            }
            Field mActivities = activityThread.getClass().getDeclaredField("mActivities");
            mActivities.setAccessible(true);
            Object activities = mActivities.get(activityThread);
            if (activities instanceof Map) {
                Map<?, ?> temp = (Map<?, ?>) activities;
                for (Map.Entry<?, ?> entry : temp.entrySet()) {
                    Object r = entry.getValue();
                    Field activityField = r.getClass().getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(r);
                    list.add(activity);
                }
            }
        } catch (Exception e) {
            System.out.println("获取当前进程中Activity栈异常" + e.getMessage());
        }
        return list;
    }
}
