/*
 * Reads device facts as strings through static methods that share no state: OS release, brand and
 * model, a device identifier, the Wi-Fi MAC address, the app's version name, the full screen size,
 * and an emulator guess from build properties. The identifier, MAC and version readers catch
 * failures and return the ANDROID_ID, the placeholder MAC or an empty string instead of throwing.
 */
package com.bribelor.huiwanchongya.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts sent with login and registration.
 */
public class DeviceManagerUtil {

    private static final String UNKNOWN_MAC = "02:00:00:00:00:00";

    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }

    /** Brand and model, e.g. "Xiaomi_MI 8". */
    public static String getModel() {
        return Build.BRAND + "_" + Build.MODEL;
    }

    private static String androidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ANDROID_ID becomes an empty string, so callers never get null.
        return id == null ? "" : id;
    }

    /**
     * The device id where the system still gives it to apps (before Android 10, with the phone
     * permission); otherwise the ANDROID_ID.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            // From Android 10 the device id is withheld from ordinary apps, so the check skips
            // straight to ANDROID_ID there; a missing permission throws and lands in the catch
            // below.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String id = tm == null ? null : tm.getDeviceId();
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            }
        } catch (Exception e) {
            // no permission
        }
        return androidId(context);
    }

    /** The Wi-Fi MAC address where readable, else the placeholder the system reports. */
    public static String getMAC(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is read; every other interface is skipped.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                // When wlan0 gives no address, the loop ends and the placeholder is returned.
                if (mac == null || mac.length == 0) {
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02X formats a byte as two uppercase hex digits and treats negative bytes as
                    // unsigned, so the bytes 0x0A and 0xAB give "0A:AB".
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return UNKNOWN_MAC;
    }

    /** Advertising-style device identifier: the ANDROID_ID on Android. */
    public static String getIDFA(Context context) {
        return androidId(context);
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing package entry and a null version name both yield an empty string.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Screen size in pixels, "width*height". */
    public static String getResolution(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the whole display including the system bars, giving for example
        // "1080*2340".
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /** Whether the app runs in an emulator, from the build properties. */
    public static boolean isEmulator2(Context context) {
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE;
        String product = Build.PRODUCT == null ? "" : Build.PRODUCT;
        // A single match is enough to report an emulator.
        return fingerprint.startsWith("generic")
                || fingerprint.startsWith("unknown")
                || model.contains("google_sdk")
                || model.contains("Emulator")
                || model.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || hardware.contains("goldfish")
                || hardware.contains("ranchu")
                || product.contains("sdk")
                || product.contains("vbox86p")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }
}
