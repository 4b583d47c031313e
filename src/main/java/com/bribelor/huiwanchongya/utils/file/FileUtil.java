/*
 * Reads the install's promotion ids from a properties entry inside the APK file itself. The four
 * getters share one Properties object, loaded on first use and cached. A missing entry, a missing
 * application or a read error all leave it empty, and every lookup then falls back to "0".
 */
package com.bribelor.huiwanchongya.utils.file;

import android.content.Context;

import com.bribelor.huiwanchongya.base.BaseApplication;

import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Promotion ids of this install package. A promoter's build carries them in the APK entry
 * META-INF/promote (properties: tg, tuiguang_user_id, tuiguang_promote_id, pid); a plain build
 * has none and every id reads "0".
 */
public class FileUtil {

    static final String ENTRY = "META-INF/promote";
    private static final String NONE = "0";

    /**
     * Set once by load and never cleared, so a failed first read is not retried while the process
     * lives.
     */
    private static Properties cached;

    public String getTg() {
        return get("tg");
    }

    public String getTuiguang_user_id() {
        return get("tuiguang_user_id");
    }

    public String getTuiguang_promote_id() {
        return get("tuiguang_promote_id");
    }

    public String getPid() {
        return get("pid");
    }

    private static String get(String key) {
        String value = load().getProperty(key);
        // Values are trimmed, so "pid= 12 " yields "12", while "pid=" or an absent key yields "0".
        return value == null || value.trim().isEmpty() ? NONE : value.trim();
    }

    /**
     * Synchronized so threads that read at the same time share one load and one cached object.
     */
    private static synchronized Properties load() {
        if (cached != null) {
            return cached;
        }
        Properties props = new Properties();
        Context context = BaseApplication.getApplication();
        String apk = context == null ? null : context.getApplicationInfo().sourceDir;
        if (apk != null) {
            try (ZipFile zip = new ZipFile(apk)) {
                ZipEntry entry = zip.getEntry(ENTRY);
                if (entry != null) {
                    try (InputStream in = zip.getInputStream(entry)) {
                        props.load(in);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The empty result is cached too when reading failed.
        cached = props;
        return props;
    }
}
