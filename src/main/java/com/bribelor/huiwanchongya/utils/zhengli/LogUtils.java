/*
 * Thin wrappers over android.util.Log. Null messages are turned into "null" with String.valueOf,
 * and loger splits long text into several error lines.
 */
package com.bribelor.huiwanchongya.utils.zhengli;

import android.util.Log;

/**
 * Logging wrapper over android.util.Log.
 */
public class LogUtils {

    /**
     * logcat cuts a line at about 4000 characters; loger splits longer texts.
     */
    private static final int MAX_LENGTH = 3000;

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void loger(String tag, String msg) {
        String text = String.valueOf(msg);
        if (text.length() <= MAX_LENGTH) {
            Log.e(tag, text);
            return;
        }
        // A 7000 character text is logged as three lines: characters 0 to 3000, 3000 to 6000, and
        // 6000 to 7000.
        for (int start = 0; start < text.length(); start += MAX_LENGTH) {
            Log.e(tag, text.substring(start, Math.min(text.length(), start + MAX_LENGTH)));
        }
    }
}
