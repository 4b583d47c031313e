/*
 * Shows and hides a single full-screen loading dialog with a spinning image. The dialog is bound
 * to the context given to the constructor.
 */
package com.bribelor.huiwanchongya.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseApplication;

/**
 * 加载弹框提示工具类
 */
public class ProgressUtils {
    //加载dialog
    private Dialog mResponseServerDialogWindow;
    private Context mContext;
    public ProgressUtils(Context mContext){
        this.mContext = mContext;
    }

    public static Context getContext() {

        // Returns the application context and ignores the instance's mContext.
        return BaseApplication.getApplication();
    }
    /**
     * 显示加载弹框
     */
    public void showProgressDialog() {
        // Calling show while a dialog is already visible does nothing, so repeated calls do not
        // stack dialogs.
        if (mResponseServerDialogWindow!=null && mResponseServerDialogWindow.isShowing()){
            return ;
        }
        View view = View.inflate(mContext, R.layout.dm_progress_dialog_layout, null);
        ImageView imageProgressDialog = (ImageView) view.findViewById(R.id.imageProgressDialog);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.progress_anim);
        imageProgressDialog.startAnimation(animation);

        mResponseServerDialogWindow = new Dialog(mContext, R.style.ProgressRoundTheme);
        mResponseServerDialogWindow.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The user can close it with back or an outside touch; the dismiss listener then clears
        // the field.
        mResponseServerDialogWindow.setCancelable(true);
        mResponseServerDialogWindow.setCanceledOnTouchOutside(true);
        mResponseServerDialogWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the field lets the next show build a new dialog instead of reusing a
                // dismissed one.
                mResponseServerDialogWindow = null;
            }
        });
        mResponseServerDialogWindow.show();
    }

    /**
     * 关闭加载弹框
     */
    public void closeProgressDialog() {
        if (mResponseServerDialogWindow != null && mResponseServerDialogWindow.isShowing()) {
            // cancel also dismisses, so the listener above resets the field.
            mResponseServerDialogWindow.cancel();
        }
    }



}
