package com.bribelor.huiwanchongya.utils;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * The app's local xUtils database: the logged-in user (UserInfo, one row), the settings row
 * (SettingInfo), downloads (PlatformDownInfo) and the message tables. Tables are created on first
 * use from the entity annotations.
 */
public class DbUtils {

    public static final String DB_NAME = "huiwanchongya.db";
    public static final int DB_VERSION = 1;

    private static DbManager db;

    public static synchronized DbManager getDB() {
        if (db == null) {
            DbManager.DaoConfig config = new DbManager.DaoConfig()
                    .setDbName(DB_NAME)
                    .setDbVersion(DB_VERSION)
                    .setAllowTransaction(true)
                    .setDbOpenListener(manager -> manager.getDatabase().enableWriteAheadLogging());
            try {
                db = x.getDb(config);
            } catch (DbException e) {
                throw new IllegalStateException("local database cannot be opened", e);
            }
        }
        return db;
    }
}
