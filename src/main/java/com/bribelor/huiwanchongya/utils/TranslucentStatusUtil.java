package com.bribelor.huiwanchongya.utils;

import android.app.Activity;

/**
 * Immersive screens: content under a transparent status bar.
 */
public class TranslucentStatusUtil {

    public static void initAllTransState(Activity activity) {
        StateBarTranslucentUtils.setStateBarTranslucent(activity);
    }
}
