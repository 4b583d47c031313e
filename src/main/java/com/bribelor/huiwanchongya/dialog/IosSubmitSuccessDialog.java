/*
 * Shows a message passed to the constructor, with a single acknowledge button. Tapping the button
 * dismisses the dialog and then calls the IosSuccessFinishCallBack, but only when isSuccess is 1.
 * Any other value simply closes the dialog.
 */
package com.bribelor.huiwanchongya.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.callback.IosSuccessFinishCallBack;

public class IosSubmitSuccessDialog extends Dialog {
    private static String TAG = "IosSubmitSuccessDialog";
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_iknow)
    TextView tv_iknow;

    private View inflate;
    private Context mContext;
    IosSuccessFinishCallBack callBack;
    /**
     * Only the value 1 triggers the callback.
     */
    int isSuccess;
    String content;


    public IosSubmitSuccessDialog(Context context) {
        super(context);
    }

    /**
     * The message, the flag and the callback are stored here and read later in onCreate and on
     * tap. This is the constructor that inflates the layout.
     */
    public IosSubmitSuccessDialog(Context context, int themeResId, IosSuccessFinishCallBack callBack, int isSuccess, String msg) {
        super(context, themeResId);
        inflate = LinearLayout.inflate(context, R.layout.dialog_ios_success, null);
        this.mContext = context;
        this.callBack = callBack;
        this.isSuccess = isSuccess;
        this.content = msg;
    }

    protected IosSubmitSuccessDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(inflate);
        ButterKnife.bind(this);
        tvContent.setText(content);
        tv_iknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss runs before the callback, so the dialog is already closing when the
                // callback runs.
                dismiss();
                if (isSuccess == 1){
                    callBack.successFinish();
                }
            }
        });
    }
}
