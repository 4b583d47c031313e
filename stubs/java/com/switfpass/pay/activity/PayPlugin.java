// Stand-in for the SwiftPass payment SDK (com.switfpass.pay), not served here: only the members this app calls.
package com.switfpass.pay.activity;

import android.app.Activity;
import android.util.Log;

import com.switfpass.pay.bean.RequestMsg;

/**
 * Payment hand-off. No payment service is reachable here, so nothing is paid: the request is
 * logged and the order stays unpaid (the server's notice decides, and none comes).
 */
public class PayPlugin {

    private static final String TAG = "PayPlugin";

    public static void unifiedAppPay(Activity activity, RequestMsg msg) {
        Log.w(TAG, "no payment service: not paid, " + msg);
    }
}
