/*
 * Starts screens and links from any Context. startActivity is the common path: it builds an
 * explicit intent, copies alternating key/value strings into extras and starts it in a new task.
 * The login-gated variants open LoginActivity instead when Utils.getLoginUser() counts as empty
 * under OtherUtil.isEmpty. goToWebView opens a URL, preferring the stock browser component and
 * falling back to any matching handler when that component cannot be resolved.
 */
package com.bribelor.huiwanchongya.utils.shadowutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.utils.DaDianUtils;
import com.bribelor.huiwanchongya.utils.Utils;

public class ActivityUtils {
	public static final String INTENT_APPID = "appid";
	public static final String INTENT_OTHER_USERID = "other_userid";

	/**
	 * 启动一个Activity
	 * 
	 * @param context
	 * @param cls
	 * @param extendData
	 */
	public static void startActivity(Context context, Class cls,
			String... extendData) {
		Intent intent = new Intent(context, cls);
		// NEW_TASK is needed when context is not an Activity, such as an application context;
		// without it, startActivity throws.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// An empty varargs array still passes this check, but the loop then adds nothing.
		if (OtherUtil.isNotEmpty(extendData)) {
			String key = "";
			// Even indexes are keys and odd indexes are their values. For example,
			// ("id","7","tab") puts id=7 and drops the unpaired "tab".
			for (int i = 0; i < extendData.length; i++) {
				if (i % 2 == 0) {
					key = extendData[i];
				} else {
					intent.putExtra(key, extendData[i]);
				}
			}
		}
		context.startActivity(intent);
	}

	/**
	 * 启动需要登录才能够使用的页面
	 * 
	 * @param context
	 * @param cls
	 * @param extendData
	 */
	public static void startActivityWithLogin(Context context, Class cls,
			String... extendData) {
		// When no user is logged in, extendData is not forwarded to LoginActivity.
		if (OtherUtil.isEmpty(Utils.getLoginUser())) {
			startActivity(context, LoginActivity.class);
		} else {
			startActivity(context, cls, extendData);
		}
	}

	/**
	 * 启动需要登录才能够使用的页面
	 * 添加日志埋点在界面刚进来的时候添加埋点
	 * @param context
	 * @param cls
	 * @param extendData
	 */
	public static void startActivityWithLoginAndPoint(Context context, Class cls,
			String str, String extendData,String extendData2) {
		if (OtherUtil.isEmpty(Utils.getLoginUser())) {
			startActivity(context, LoginActivity.class);
		} else {
			// Only the class is started, with no extras. The three strings go to DaDianUtils after
			// the launch, and only on the logged-in path.
			startActivity(context, cls);
			DaDianUtils.setDaDianData(context,str,extendData,extendData2);
		}
	}

	/**
	 * 转换Activity
	 * 
	 * @param context
	 * @param cls
	 * @param isFinish
	 */
	public static void transActivity(Activity context, Class cls,
			boolean isFinish) {
		// No NEW_TASK flag is set because an Activity is required here. Finishing after the start
		// removes the current screen from the back stack.
		context.startActivity(new Intent(context, cls));
		if (isFinish) {
			context.finish();
		}
	}

	/**
	 * 用系统浏览器打开链接
	 *
	 * @param url
	 */
	public static void goToWebView(Context content, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		//指定使用系统浏览器
		intent.setClassName("com.android.browser",
				"com.android.browser.BrowserActivity");
		Uri u = Uri.parse(url);
		intent.setData(u);
		//匹配是否有预置应用
		boolean hasPreferredApplication = hasPreferredApplication(content,
				intent);
		//没有预置应用，则将浏览的包名设置为系统浏览器
		if (!hasPreferredApplication) {
			intent.setClassName("com.android.browser",
					"com.android.browser.BrowserActivity");
		}
		// If the named browser component is not installed, the intent cannot resolve. Clearing the
		// component turns it into an implicit VIEW intent that any app can handle; if none can,
		// startActivity throws.
		if (intent.resolveActivity(content.getPackageManager()) == null) {
			intent.setComponent(null);
		}
		content.startActivity(intent);
	}

	/**
	 * Resolves with default-category matching. A result in package "android" is the system chooser
	 * shown when no single default exists, so only a real app package counts as preferred. A null
	 * result also gives false.
	 */
	public static boolean hasPreferredApplication(Context content, Intent intent) {
		PackageManager pm = content.getPackageManager();
		ResolveInfo resolveInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (resolveInfo == null || resolveInfo.activityInfo == null) {
			return false;
		}
		String name = resolveInfo.activityInfo.packageName;
		return !"android".equals(name);
	}
}
