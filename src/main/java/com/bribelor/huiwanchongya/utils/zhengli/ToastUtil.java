/*
 * Shows a short toast using the application context. A call from a background thread is posted to
 * the main looper.
 */
package com.bribelor.huiwanchongya.utils.zhengli;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.bribelor.huiwanchongya.base.BaseApplication;

/**
 * Short toast with the application context; callable from any thread.
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(final String text) {
        final Context context = BaseApplication.getApplication();
        // Nothing is shown before the application exists or for null or empty text.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            // Toasts must be created on a looper thread, so off the main thread the call is posted
            // through the shared main Handler.
            MAIN.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }
    }
}
