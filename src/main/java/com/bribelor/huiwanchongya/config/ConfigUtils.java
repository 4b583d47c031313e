/*
 * Wraps one private SharedPreferences file named by NAME so every caller reads and writes the same
 * string and boolean keys; each get returns the supplied default while the key is unset.
 */
package com.bribelor.huiwanchongya.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, kept in the SharedPreferences file "config".
 */
public class ConfigUtils {

    private static final String NAME = "config";

    private final SharedPreferences sp;

    public ConfigUtils(Context context) {
        // Going through the application context means that any Context passed in, an Activity
        // included, opens the same private file.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply() writes to disk in the background, but later reads in this process already see
        // the new value.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
