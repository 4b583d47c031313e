/*
 * Wraps a view in a full-screen Dialog anchored to the bottom, using the dialog_style theme. The
 * dialog is returned without being shown, so the caller must call show().
 */
package com.bribelor.huiwanchongya.utils.shadowutils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.bribelor.huiwanchongya.R;

public class DialogUtils {

	/**
	 * 基本的Dialog显示方式
	 * 
	 * @param context
	 * @param view
	 * @param cancelable
	 *            Back键是否不能关闭Dialog
	 * @return
	 */
	public static Dialog show(Context context, View view,
			boolean cancelable) {
		Dialog mWeiboDialog = new Dialog(context, R.style.dialog_style);
		mWeiboDialog.setContentView(view);

		LayoutParams params = mWeiboDialog.getWindow().getAttributes();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.MATCH_PARENT;
		Window window = mWeiboDialog.getWindow();
		window.setAttributes(params);
		window.setGravity(Gravity.BOTTOM);
		// A non-Activity context has no window token, so the window is given an overlay type. The
		// later setType replaces TYPE_SYSTEM_DIALOG, leaving TYPE_TOAST above SDK 18 and
		// TYPE_SYSTEM_ALERT otherwise.
		if (!(context instanceof Activity)) {
			window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG);
			if (Build.VERSION.SDK_INT > 18) {
				window.setType(WindowManager.LayoutParams.TYPE_TOAST);
			} else {
				window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			}
		}
		// With the flag true, the dialog cannot be cancelled by back or an outside touch. The key
		// listener also consumes any key event whose action value equals 4.
		if (cancelable) {
			mWeiboDialog.setCancelable(false);
			mWeiboDialog.setOnKeyListener((dialog, keyCode, event) -> {
				return event.getAction() == 4;
			});
		}
		return mWeiboDialog;
	}
}
