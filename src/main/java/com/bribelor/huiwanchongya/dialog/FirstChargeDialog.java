/*
 * Shows a fixed first-charge notice taken from its layout, with one button that closes it. The
 * themed constructor inflates the layout, and onCreate installs it, binds the button and attaches
 * the close action.
 */
package com.bribelor.huiwanchongya.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;

/**
 * 首充dialog
 *
 */
public class FirstChargeDialog extends Dialog {

    private View inflate;
    @BindView(R.id.btn_ok_rv)
    TextView btn_ok_rv;


    public FirstChargeDialog(@NonNull Context context) {

        super(context);
    }

    /**
     * Only this constructor inflates the layout that onCreate installs.
     */
    public FirstChargeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        inflate = LinearLayout.inflate(context, R.layout.dialog_first_charge, null);


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The translucent status flag lets the dialog window draw under the status bar on API
            // 19 and later.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(inflate);
        ButterKnife.bind(this);

        //关闭
        btn_ok_rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
