/*
 * Started service that keeps a NetWorkBroadcast receiver registered for connectivity changes while
 * it runs. CheckedChangeLis starts and stops it from the network switch.
 */
package manager;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.bribelor.huiwanchongya.http.NetWorkBroadcast;

public class NetworkService extends Service {

    private NetWorkBroadcast netWorkBroadcast;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service is used only through start and stop.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Repeated starts reuse the existing receiver, so it is registered at most once per
        // service instance.
        if (netWorkBroadcast == null) {
            netWorkBroadcast = new NetWorkBroadcast();

            IntentFilter intentFilter = new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(netWorkBroadcast, intentFilter);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (netWorkBroadcast != null) {
            unregisterReceiver(netWorkBroadcast);
        }
    }

}
