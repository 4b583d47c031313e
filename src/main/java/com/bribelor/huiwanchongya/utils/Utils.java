package com.bribelor.huiwanchongya.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bribelor.huiwanchongya.base.BaseApplication;
import com.bribelor.huiwanchongya.bean.SettingInfo;
import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.HttpCom;
import com.bribelor.huiwanchongya.utils.file.FileUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.xutils.ex.DbException;

/**
 * The app's shared helpers: the logged-in user, images, sizes, package install/open, formats.
 */
public class Utils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 6-12 letters and digits (the rule the register screen states). */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,12}$");

    private static long lastSpentTime;

    public static Context getContext() {
        return BaseApplication.getApplication();
    }

    /**
     * The logged-in user: the one row of the UserInfo table, or null when nobody is logged in.
     */
    public static UserInfo getLoginUser() {
        try {
            return DbUtils.getDB().findFirst(UserInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Logged in with a token the requests can carry.
     */
    public static boolean isAuthToken() {
        UserInfo user = getLoginUser();
        return user != null && !TextUtils.isEmpty(user.token) && !TextUtils.isEmpty(user.uid);
    }

    /**
     * The settings row (id 1); created with the defaults (install prompt on, package kept,
     * downloads over mobile data allowed) when there is none yet. Null only if the database fails.
     */
    public static SettingInfo getSettingBean() {
        try {
            SettingInfo info = DbUtils.getDB().findById(SettingInfo.class, 1);
            if (info == null) {
                info = new SettingInfo();
                info.id = 1;
                info.tan = 1;
                info.delete = 2;
                info.wlti = 1;
                DbUtils.getDB().saveOrUpdate(info);
            }
            return info;
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void TS(String text) {
        ToastUtil.showToast(text);
    }

    // ---- images ----

    public static void fillImage(ImageView imageView, String url) {
        fillImageGlide(imageView, url);
    }

    public static void fillImageGlide(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        try {
            Glide.with(imageView).load(url).into(imageView);
        } catch (IllegalArgumentException e) {
            // the screen is already gone
            e.printStackTrace();
        }
    }

    /**
     * Shows the image at the view's width with the height that keeps its aspect ratio.
     */
    public static void fillImageWarp(final ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        try {
            Glide.with(imageView).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    int width = imageView.getWidth();
                    if (width > 0 && bitmap.getWidth() > 0) {
                        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        if (lp != null) {
                            lp.height = width * bitmap.getHeight() / bitmap.getWidth();
                            imageView.setLayoutParams(lp);
                        }
                    }
                    imageView.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    imageView.setImageDrawable(placeholder);
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    // ---- sizes ----

    public static int dip2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPixel(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Makes the status bar transparent over the content and sizes the title bar's top spacer view
     * to the status bar height.
     */
    public static void initActionBarPosition(Activity activity, View spacer) {
        StateBarTranslucentUtils.setStateBarTranslucent(activity);
        if (spacer == null) {
            return;
        }
        ViewGroup.LayoutParams lp = spacer.getLayoutParams();
        if (lp != null) {
            lp.height = getStatusBarHeight(activity);
            spacer.setLayoutParams(lp);
        }
    }

    /**
     * Makes a ListView inside a scroll view as tall as all its rows.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int listWidth = listView.getWidth() > 0 ? listView.getWidth() : listView.getResources().getDisplayMetrics().widthPixels;
        int width = View.MeasureSpec.makeMeasureSpec(listWidth, View.MeasureSpec.AT_MOST);
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    // ---- text formats ----

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * A decimal text as a number; 0 when empty or malformed.
     */
    public static BigDecimal format(String number) {
        try {
            return new BigDecimal(number.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Epoch seconds as "yyyy-MM-dd HH:mm:ss"; the text unchanged when it is not a number.
     */
    public static String stampToTime2seconed(String seconds) {
        try {
            long millis = Long.parseLong(seconds.trim()) * 1000L;
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
        } catch (Exception e) {
            return seconds;
        }
    }

    /**
     * Whether a server whose opening time is startTime (epoch seconds) is already open.
     */
    public static boolean getFu(String startTime) {
        try {
            return Long.parseLong(startTime.trim()) * 1000L <= System.currentTimeMillis();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Downloaded of total, e.g. "12.34M/56.78M".
     */
    public static String getSize(long progress, long total) {
        double mb = 1024d * 1024d;
        return String.format(Locale.CHINA, "%.2fM/%.2fM", progress / mb, total / mb);
    }

    /**
     * Download speed from the bytes done at the previous and at this progress report.
     */
    public static synchronized String getSpent(long lastProgress, long current) {
        long now = System.currentTimeMillis();
        long elapsed = now - lastSpentTime;
        lastSpentTime = now;
        long bytes = current - lastProgress;
        if (elapsed <= 0 || bytes <= 0 || elapsed > 10_000) {
            return "0KB/s";
        }
        double perSecond = bytes * 1000d / elapsed;
        if (perSecond >= 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1fMB/s", perSecond / (1024 * 1024));
        }
        return String.format(Locale.CHINA, "%.0fKB/s", perSecond / 1024);
    }

    // ---- packages ----

    public static int getVersionCode() {
        try {
            Context context = getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Compares the server's version code with this app's: 1 server newer, 2 same, 3 the server's
     * value is malformed (or a newer version has no download URL), 4 server older.
     */
    public static int verison_update(String serverCode, String downUrl) {
        int server;
        try {
            server = Integer.parseInt(serverCode.trim());
        } catch (Exception e) {
            return 3;
        }
        int local = getVersionCode();
        if (server > local) {
            return TextUtils.isEmpty(downUrl) ? 3 : 1;
        }
        return server == local ? 2 : 4;
    }

    /** Where a downloaded update package named name is kept. */
    public static File getApkFile(String name) {
        return new File(FileUtils.getDownloadDir().getAbsolutePath(), name + ".apk");
    }

    /** Package name inside an APK file; null when it cannot be read. */
    public static String GetPackageName(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.packageName;
    }

    public static boolean isInstall(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            TS("应用未安装");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the system installer for the APK (through the app's FileProvider,
     * authority "&lt;package&gt;.fileprovider", on Android 7+).
     */
    public static void installApp(Context context, File apk) {
        if (apk == null || !apk.exists()) {
            TS("安装包不存在");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Whether the system is Xiaomi's MIUI (it has its own status bar text mode). */
    public static boolean isMIUI() {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            String name = (String) props.getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
            return !TextUtils.isEmpty(name);
        } catch (Exception e) {
            return false;
        }
    }

    // ---- requests ----

    /**
     * Asks the backend for the download address of a platform game; the handler gets the usual
     * HttpCom message (what 1 with {code, data:{url}}).
     */
    public static void getDownLoadUrl(Handler handler, int platformGameId) {
        Map<String, String> params = new HashMap<>();
        params.put("platform_game_id", String.valueOf(platformGameId));
        UserInfo user = getLoginUser();
        if (user != null) {
            params.put("token", user.token);
            params.put("user_uuid", user.uid);
            HttpCom.POST(handler, "https://app.example/app.php/v3.user/getDownUrl", params, false);
        } else {
            HttpCom.POST(handler, "https://app.example/app.php/v3.game/getDownUrl", params, false);
        }
    }
}
