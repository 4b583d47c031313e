package com.bribelor.huiwanchongya.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.bribelor.huiwanchongya.R;

/**
 * Recharge tips shown on the platform screens: a title, the tips text and OK. OK runs the supplied
 * listener, then closes the dialog.
 */
public class ConfirmPayTipsDialog extends Dialog {

    private View.OnClickListener dianji;

    public ConfirmPayTipsDialog(@NonNull Context context) {
        super(context, R.style.MillionDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_pay_tips);
        findViewById(R.id.ok).setOnClickListener(v -> {
            if (dianji != null) {
                dianji.onClick(v);
            }
            dismiss();
        });
    }

    public ConfirmPayTipsDialog setOkListener(View.OnClickListener OkListener) {
        dianji = OkListener;
        return this;
    }
}
