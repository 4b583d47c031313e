/*
 * Reads the active network from the system connectivity service through the application context.
 * It reduces that to a connected yes/no check or to one of three type codes.
 */
package com.bribelor.huiwanchongya.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bribelor.huiwanchongya.base.BaseApplication;

/**
 * Current network state of the device.
 */
public class NetworkUtils {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    private static NetworkInfo activeInfo() {
        Context context = BaseApplication.getApplication();
        // With no application context yet, or no connectivity service, there is no network info,
        // and both public methods treat that as offline.
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean NetworkIsOk() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }

    /**
     * 0 = no connection, 1 = Wi-Fi (or wired), 2 = mobile data.
     */
    public static int getCurrentNetworkType1() {
        NetworkInfo info = activeInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        int type = info.getType();
        // Ethernet shares the Wi-Fi code; any other connected type, VPN or Bluetooth included,
        // falls through to the mobile code.
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_WIFI;
        }
        return NETWORK_MOBILE;
    }
}
