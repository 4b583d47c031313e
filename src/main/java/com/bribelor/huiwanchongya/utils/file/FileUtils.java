package com.bribelor.huiwanchongya.utils.file;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bribelor.huiwanchongya.base.BaseApplication;

import java.io.File;

/**
 * The app's file directories: under the app's external files dir when storage is mounted,
 * otherwise under its internal files dir.
 */
public class FileUtils {

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean isSDAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static File root() {
        Context context = BaseApplication.getApplication();
        File base = null;
        if (isSDAvailable()) {
            base = context.getExternalFilesDir(null);
        }
        if (base == null) {
            base = context.getFilesDir();
        }
        return base;
    }

    private static File dir(String name) {
        File dir = new File(root(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Downloaded game packages. */
    public static File getDownloadDir() {
        return dir("download");
    }

    /** Avatar images. */
    public static File getIconDir() {
        return dir("icon");
    }

    /** Cache that a fresh install clears on its first start. */
    public static File getDir_de1() {
        return dir("de1");
    }

    /** Deletes everything inside the directory; the directory itself stays. */
    public static void deleteAllFilesByDirectory(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteAllFilesByDirectory(file);
            }
            file.delete();
        }
    }

    /** Asks for the storage permissions when they are not granted yet. */
    public static void verifyStoragePermissions(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }
}
