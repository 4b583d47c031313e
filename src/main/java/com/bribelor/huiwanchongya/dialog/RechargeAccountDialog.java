/*
 * A cancelable dialog that shows an optional explanation text and image plus a confirm button that
 * closes it. Callers pass the text and image URL through setters before the dialog is first shown.
 * onCreate then sets the content, binds the views, applies non-empty values and wires the button.
 */
package com.bribelor.huiwanchongya.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.utils.Utils;

public class RechargeAccountDialog extends Dialog {
    private static String TAG = RechargeAccountDialog.class.getSimpleName();
    /**
     * Layout inflated by the constructors; onCreate uses it as the dialog's content view.
     */
    public View inflate;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.iv_explain)
    ImageView ivExplain;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Read only in onCreate, so both values must be set before the first show to appear.
     */
    private String explainStr;
    private String explainUrl;

    /**
     * Every constructor inflates the layout into inflate, and onCreate passes it to setContentView.
     */
    public RechargeAccountDialog(Context context) {
        // Theme id 0 lets Dialog use the context's default dialog theme.
        super(context, 0);
        inflate = LinearLayout.inflate(context, R.layout.dialog_recharge_account, null);
    }

    public RechargeAccountDialog(Context context, int themeResId) {
        super(context, themeResId);
        inflate = LinearLayout.inflate(context, R.layout.dialog_recharge_account, null);
    }

    protected RechargeAccountDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        inflate = LinearLayout.inflate(context, R.layout.dialog_recharge_account, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and above the window requests a translucent status bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(inflate);
        // Binding searches the dialog's content view, so it must follow setContentView.
        ButterKnife.bind(this);
        setCancelable(true);
        // A null or empty value leaves the layout's default text or image in place.
        if (!TextUtils.isEmpty(explainStr)) {
            tvExplain.setText(explainStr);
        }
        if (!TextUtils.isEmpty(explainUrl)) {
            // The image is loaded from the URL through Utils.fillImageGlide.
            Utils.fillImageGlide(ivExplain,explainUrl);
        }
        // Confirm only closes the dialog; no result is passed back to the caller.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargeAccountDialog.this.dismiss();
            }
        });
    }

    public void setExplainStr(String explainStr) {
        this.explainStr = explainStr;
    }

    public void setExplainUrl(String explainUrl) {
        this.explainUrl = explainUrl;
    }
}
