/*
 * Shows a simple message dialog with a text body and an OK button whose action the caller
 * supplies. The body and listener are applied once in onCreate, so both must be set before the
 * first show.
 */
package com.bribelor.huiwanchongya.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;

public class FankuiDialog extends Dialog {
    private View inflate;
    @BindView(R.id.context)
    TextView context;
    @BindView(R.id.ok)
    TextView ok;

    private View.OnClickListener dianji;

    /**
     * The empty default keeps the layout's own text unless a non-empty string is set.
     */
    private String strContext = "";


    public FankuiDialog(@NonNull Context context) {

        super(context);
    }

    /**
     * Only this constructor inflates the layout that onCreate installs.
     */
    public FankuiDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        inflate = LinearLayout.inflate(context, R.layout.dialog_fankui, null);


    }

    protected FankuiDialog(@NonNull Context context, boolean cancelable, @Nullable
            DialogInterface.OnCancelListener cancelListener) {

        super(context, cancelable, cancelListener);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(inflate);


        ButterKnife.bind(this);
        if (strContext != null && !strContext.isEmpty()) {
            context.setText(strContext);
        }

        // OK only runs the supplied listener; the dialog does not close itself on OK.
        ok.setOnClickListener(dianji);
    }


    public FankuiDialog setOkListener(View.OnClickListener OkListener) {
        dianji = OkListener;
        return this;

    }

    /**
     * Unlike setOkListener, this setter returns nothing, so it cannot be chained.
     */
    public void setStrContext(String strContext) {
        this.strContext = strContext;
    }
}
