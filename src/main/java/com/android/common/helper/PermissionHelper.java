/*
 * Checks runtime permissions and sends grant results to a set of registered listeners. Callers
 * pass a permission-to-granted map to disposeGrantedResult, which reports either the full granted
 * list or only the denied ones. For denied permissions, showAlert offers two choices. One opens
 * this app's settings page, falling back to the general settings screen. The other ends the whole
 * process through ApplicationWrapper.exitProgress. All state is the listener set on the one shared
 * instance.
 */
package com.android.common.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class PermissionHelper {

    /**
     * A set, so registering the same object twice gives one entry; iteration walks a snapshot, so
     * listeners may register or unregister while being notified.
     */
    private final CopyOnWriteArraySet<OnPermissionCallbacks> callbacks = new CopyOnWriteArraySet<>();

    private PermissionHelper() {
    }

    public static PermissionHelper getDefault() {
        return SingletonHolder.singleton;
    }

    /**
     * The holder class is loaded only on the first getDefault call, and class initialization
     * creates the instance exactly once without explicit locking.
     */
    private static class SingletonHolder {
        private static final PermissionHelper singleton = new PermissionHelper();
    }

    /**
     * 权限回调接口
     */
    public interface OnPermissionCallbacks {

        /**
         * 权限授权状态回调
         *
         * @param perms       the requested permissions.
         */
        void onPermissionsGranted(List<String> perms);

        /**
         * 权限拒绝状态回调
         *
         * @param perms       the requested permissions.
         */
        void onPermissionsDenied(List<String> perms);
    }

    public boolean hasPermissions(Context context, String... perms) {
        return hasPermissions(context, Arrays.asList(perms));
    }

    public boolean hasPermissions(Context context, List<String> perms) {
        // permission always granted before android m.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void register(Object object) {
        if (object instanceof OnPermissionCallbacks) {
            // Objects that do not implement OnPermissionCallbacks are silently ignored here and in
            // unregister.
            PermissionHelper.getDefault().callbacks.add((OnPermissionCallbacks) object);
        }
    }

    public void unregister(Object object) {
        if (object instanceof OnPermissionCallbacks) {
            PermissionHelper.getDefault().callbacks.remove(object);
        }
    }

    /**
     * 分发授权结果到从OnPermissionsGranted或OnPermissionsDenied方法
     *
     * @param grantResults 授权结果
     */
    public void disposeGrantedResult(Map<String, Boolean> grantResults) {
        // Example: {CAMERA: true, RECORD_AUDIO: false} has size 2 but one success, so listeners
        // get onPermissionsDenied([RECORD_AUDIO]); an empty map has 0 == 0 and reports granted
        // with an empty list.
        List<String> success = new ArrayList<>();
        List<String> faulting = new ArrayList<>();
        for (Map.Entry<String, Boolean> result : grantResults.entrySet()) {
            if (result.getValue()) {
                success.add(result.getKey());
            } else {
                faulting.add(result.getKey());
            }
        }
        if (grantResults.size() == success.size()) {
            notifyAuthorizationsResult(true, success);
        } else {
            notifyAuthorizationsResult(false, faulting);
        }
    }

    /**
     * 检查权限是不是永久拒绝，只在第二次请求权限时才回回调，每次都回调说明不是永久拒绝，永久拒绝之后
     * 再次点击申请权限要先弹出对话框提示用户开启权限，否者下次申请权限不会再弹窗
     *
     * @param activity Request permission Activity
     * @param perms    Request permission list
     * @return true or false
     */
    public boolean checkPermissionPermanentlyDenied(FragmentActivity activity, List<String> perms) {
        // Only the first permission is checked, because the loop returns on its first pass: the
        // result is shouldShowRequestPermissionRationale for that one, and an empty list gives
        // false.
        for (String perm : perms) {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        return false;
    }

    public void showAlert(FragmentActivity activity, String desc, List<String> permissions) {
        // Not cancelable, so the user must press one of the two buttons to close the dialog.
        new AlertDialog.Builder(activity).setTitle("授权申请")
                .setMessage(desc)
                .setCancelable(false)
                .setNegativeButton("取消", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    // Cancel finishes every activity and kills the process.
                    ApplicationWrapper.exitProgress();
                })
                .setPositiveButton("设置", (dialogInterface, i) -> {
                    // Checks the permissions again on each press, so a user who granted them in
                    // settings and came back gets onPermissionsGranted instead of another trip to
                    // settings.
                    if (hasPermissions(activity, permissions)) {
                        dialogInterface.dismiss();
                        notifyAuthorizationsResult(true, permissions);
                    } else {
                        startCurrentApplicationSettingActivity(activity);
                        dialogInterface.dismiss();
                    }
                })
                .create().show();
    }

    private void notifyAuthorizationsResult(boolean isGranted, List<String> permissions) {
        // Each listener gets the same list instance, in the set's insertion order.
        for (OnPermissionCallbacks callback : callbacks) {
            if (isGranted) {
                callback.onPermissionsGranted(permissions);
            } else {
                callback.onPermissionsDenied(permissions);
            }
        }
    }

    private void startCurrentApplicationSettingActivity(Context context) {
        try {
            // Opens this app's details page, chosen by the package URI; NEW_TASK lets the start
            // work from any Context.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromParts("package", context.getApplicationInfo().packageName, null);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignore) {
            // If no app-details screen exists, the general settings screen is tried; a failure
            // there is only printed.
            startSystemSettingActivity(context);
        }
    }

    private void startSystemSettingActivity(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

}
