/*
 * Listens for connectivity changes and pauses every running download unless the device is now on
 * Wi-Fi or wired. It then tells the user whether the link dropped or downloads were stopped for
 * mobile data.
 */
package com.bribelor.huiwanchongya.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.bribelor.huiwanchongya.bean.PlatformDownInfo;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import manager.DownloadManager;

/**
 * Registered while downloads over mobile data are not allowed (setting wlti == 2): when the
 * connection drops or falls back to mobile data, the running downloads are paused.
 */
public class NetWorkBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and any action other than a connectivity change are ignored.
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        int type = NetworkUtils.getCurrentNetworkType1();
        if (type == NetworkUtils.NETWORK_WIFI) {
            return;
        }
        List<?> loading = DownloadManager.getDownloadingAppList();
        if (loading != null && !loading.isEmpty()) {
            // Pauses from a copy of the list, so any change pause makes to the live list cannot
            // disturb the loop.
            for (Object info : new ArrayList<>(loading)) {
                DownloadManager.getInstance().pause((PlatformDownInfo) info);
            }
        }
        // The disconnect toast shows even when nothing was paused; the mobile-data toast needs at
        // least one paused download.
        if (type == NetworkUtils.NETWORK_NONE) {
            ToastUtil.showToast("网络连接已断开");
        } else if (loading != null && !loading.isEmpty()) {
            ToastUtil.showToast("当前为移动网络，已暂停下载");
        }
    }
}
