package manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * App-wide service holding the SMS-code cooldown timer (time1) that outlives the screens which
 * show it. Started at application start (BaseApplication).
 */
public class TimeService extends Service {

    private static TimeService instance;

    /** The running cooldown; null while none was started. */
    public TimeCount time1;

    /**
     * The running service; before the system has created it, an idle holder whose time1 is null.
     */
    public static synchronized TimeService getInstance() {
        if (instance == null) {
            instance = new TimeService();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (TimeService.class) {
            if (instance != null && instance.time1 != null && time1 == null) {
                time1 = instance.time1;
            }
            instance = this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (time1 != null) {
            time1.cancel();
            time1 = null;
        }
        synchronized (TimeService.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
