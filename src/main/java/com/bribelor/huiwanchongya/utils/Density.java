/*
 * Rescales the app's DisplayMetrics so that the screen's shorter side measures 360dp. setDensity
 * records the original density and scaled density once, applies the new values to the
 * application's metrics, and registers a callback that applies them to each activity created
 * afterwards. A configuration callback refreshes the recorded scaled density so that font scaling
 * keeps following the system setting. setDensity must run before activities are created for them
 * to be rescaled.
 */
package com.bribelor.huiwanchongya.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

/**
 * Screen adaptation: scales dp so that the design width (360dp) spans the screen width, for the
 * application and every activity.
 */
public class Density {

    private static final float DESIGN_WIDTH_DP = 360f;

    private static float appDensity;
    private static float appScaledDensity;

    public static void setDensity(@NonNull final Application application) {
        final DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        // An appDensity of zero marks the first call, so the original values are captured only
        // once, before apply overwrites them.
        if (appDensity == 0) {
            appDensity = appMetrics.density;
            appScaledDensity = appMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(@NonNull Configuration newConfig) {
                    // keep the user's font scale
                    if (newConfig.fontScale > 0) {
                        appScaledDensity = android.content.res.Resources.getSystem().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }
        apply(appMetrics);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                apply(activity.getResources().getDisplayMetrics());
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    private static void apply(DisplayMetrics metrics) {
        // Without recorded originals or a measured width there is nothing to scale from, so the
        // metrics are left as they are.
        if (appDensity == 0 || metrics.widthPixels <= 0) {
            return;
        }
        // Example: a 1080x2340 screen gives 1080 / 360 = 3.0, so densityDpi becomes 480.
        float targetDensity = Math.min(metrics.widthPixels, metrics.heightPixels) / DESIGN_WIDTH_DP;
        // The original ratio of scaled to plain density is the font scale; with a ratio of 1.15
        // and a target of 3.0, the text density becomes 3.45.
        float targetScaledDensity = targetDensity * (appScaledDensity / appDensity);
        metrics.density = targetDensity;
        metrics.scaledDensity = targetScaledDensity;
        metrics.densityDpi = (int) (160 * targetDensity);
    }
}
