/*
 * Records uncaught exceptions before the process's previous handler deals with them. init installs
 * the single instance as the default handler and remembers the one it replaces. On a crash, the
 * time, device, OS version, thread name and stack trace are logged, then appended to a file, and
 * the exception is passed on unchanged.
 */
package com.bribelor.huiwanchongya.utils.crash;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.bribelor.huiwanchongya.utils.file.FileUtils;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes an uncaught exception to Crash/hwappcrash/crash_log.txt (external storage when mounted,
 * else the cache dir; WelcomeActivity looks there) and hands it on to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    /**
     * Whatever handler was installed before init; the crash is forwarded to it once logging is
     * done.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Only the application context is kept, so the singleton holds no activity; it is needed
        // when storage is not mounted and the cache dir is used.
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Calling init again does not record this instance as its own predecessor, which would
        // make uncaughtException call itself forever.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            saveCrashInfo(thread, ex);
        } catch (Throwable t) {
            LogUtils.e(TAG, "crash log not written: " + t);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) throws Exception {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        String text = time + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
                + " thread " + thread.getName() + "\n" + trace + "\n";
        LogUtils.e(TAG, text);

        String base = FileUtils.isSDAvailable()
                ? Environment.getExternalStorageDirectory().getAbsolutePath()
                : context.getCacheDir().getAbsolutePath();
        File file = new File(base + "/Crash/hwappcrash/crash_log.txt");
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Opened in append mode, so each crash adds to the file and earlier entries are kept.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(text);
        }
    }
}
