// Stand-in for Umeng Push (com.umeng.message): the served push jar needs unserved libraries at run time. Only the members this app calls.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Push registration. No push service is reachable here, so registration never yields a device
 * token: every register() answers onFailure, as when the service cannot be reached.
 */
public class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFailure("-1", "push service not reachable"));
    }
}
