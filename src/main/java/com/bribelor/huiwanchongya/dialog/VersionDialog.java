/*
 * Builds the update prompt in the constructor, so inflate and the cancel button exist before show;
 * onCreate only attaches them at 80% of the screen width. The update button downloads downUrl
 * through xUtils to the file from Utils.getApkFile, writes the percentage on the button and starts
 * the installer when done. The flags downloading and downloaded carry state between taps: a tap
 * during a download is ignored, and a tap after a finished download installs again without
 * downloading. The cancel button dismisses first and then calls any listener set with
 * setCancelListener.
 */
package com.bribelor.huiwanchongya.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * App update prompt: shows the update notes; "立即更新" downloads the package from downUrl (progress
 * on the button) and opens the installer, the button with id cancel closes the dialog and runs
 * the cancel listener. The content view is built in the constructor and public as inflate, so a
 * caller can hide the cancel button for a forced update.
 */
public class VersionDialog extends Dialog {

    private static final String APK_NAME = "update";

    /**
     * The root view, set as content in onCreate; changes made to it before show, such as hiding
     * the view with id cancel, take effect.
     */
    public View inflate;
    private final String downUrl;
    private final TextView updateButton;
    private View.OnClickListener cancelListener;
    /**
     * True from the request until onFinished, which runs after success, error or cancel, so a new
     * tap can start again only after the request ends.
     */
    private boolean downloading;
    /**
     * Set only on success; if the file has since been deleted, exists() fails and the next tap
     * downloads again.
     */
    private File downloaded;

    public VersionDialog(@NonNull Context context, int themeResId, String downUrl, String updateContent) {
        super(context, themeResId);
        this.downUrl = downUrl;
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        root.setBackground(background);

        TextView title = new TextView(context);
        title.setText("发现新版本");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView content = new TextView(context);
        content.setText(updateContent);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setTextColor(Color.DKGRAY);
        // Notes longer than 10 lines scroll inside the text view instead of stretching the dialog.
        content.setMaxLines(10);
        content.setMovementMethod(new ScrollingMovementMethod());
        content.setPadding(0, padding / 2, 0, padding);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(context, "以后再说", Color.parseColor("#999999"));
        // The id lets a caller find this button through inflate.findViewById(R.id.cancel).
        cancel.setId(R.id.cancel);
        cancel.setOnClickListener(v -> {
            // The dialog closes before the listener runs, so a listener that, for example,
            // finishes the activity acts on a closed dialog.
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, (int) (40 * density), 1));
        updateButton = button(context, "立即更新", Color.parseColor("#FF9500"));
        updateButton.setOnClickListener(v -> startDownload());
        buttons.addView(updateButton, new LinearLayout.LayoutParams(0, (int) (40 * density), 1));
        root.addView(buttons);
        inflate = root;
    }

    private static TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        setContentView(inflate, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    private void startDownload() {
        if (downloading) {
            return;
        }
        if (downloaded != null && downloaded.exists()) {
            Utils.installApp(getContext(), downloaded);
            return;
        }
        final File apk = Utils.getApkFile(APK_NAME);
        downloading = true;
        updateButton.setText("下载中 0%");
        RequestParams params = new RequestParams(downUrl);
        // Resume on, and no renaming, keep each download at the same path from
        // getApkFile("update"), so later attempts reuse that one file.
        params.setAutoResume(true);
        params.setAutoRename(false);
        params.setSaveFilePath(apk.getAbsolutePath());
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Progress is shown only when the total size is known; total 2000 and current 500
                // give "下载中 25%", computed in long arithmetic before the cast to int.
                if (total > 0) {
                    updateButton.setText("下载中 " + (int) (current * 100 / total) + "%");
                }
            }

            @Override
            public void onSuccess(File result) {
                downloaded = result;
                // The label changes to install, so a later tap takes the downloaded path in
                // startDownload and calls installApp directly.
                updateButton.setText("立即安装");
                Utils.installApp(getContext(), result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // After an error the button reverts to its first label, and onFinished clears
                // downloading so another tap can retry.
                ToastUtil.showToast("更新失败");
                updateButton.setText("立即更新");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                updateButton.setText("立即更新");
            }

            @Override
            public void onFinished() {
                downloading = false;
            }
        });
    }
}
