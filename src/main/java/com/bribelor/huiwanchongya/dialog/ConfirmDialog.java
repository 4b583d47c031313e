/*
 * Builds a configurable confirmation dialog. The title, optional body text, OK label and listener,
 * divider visibility and close-icon visibility are set through chained setters and applied once in
 * onCreate. Setters called after the first show do not reach the views, because onCreate runs only
 * once per dialog.
 */
package com.bribelor.huiwanchongya.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;

public class ConfirmDialog extends Dialog {
    private View inflate;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.context)
    TextView context;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.line)
    View line;
    private String name;


    private String neirong;
    /**
     * When false, the body text view is hidden with GONE instead of being filled with neirong.
     */
    private boolean niu = true;

    private View.OnClickListener dianji;

    private String okText;

    /**
     * Defaults: divider shown and close icon hidden until the matching setters flip them.
     */
    private boolean lineGone=false;
    private boolean closeGone=true;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    public ConfirmDialog(@NonNull Context context) {

        super(context);
    }

    /**
     * Only this constructor inflates the layout that onCreate installs.
     */
    public ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        inflate = LinearLayout.inflate(context, R.layout.dialog_confirm, null);


    }

    protected ConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable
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

        title.setText(name);
        if (niu) {
            context.setText(neirong);
        } else {
            context.setVisibility(View.GONE);
        }

        // A null or empty okText keeps the label defined in the layout.
        if (okText != null && !okText.equals("")) {
            ok.setText(okText);

        }


        if (lineGone){
            // INVISIBLE keeps the divider's space in the layout, unlike the GONE used for the body
            // and the close icon.
            line.setVisibility(View.INVISIBLE);
        }else {
            line.setVisibility(View.VISIBLE);
        }
        if (closeGone){
            ivClose.setVisibility(View.GONE);
        }else {
            ivClose.setVisibility(View.VISIBLE);
        }

        // A null listener leaves OK with no action, and the dialog does not close itself on OK, so
        // the listener must dismiss it if needed.
        ok.setOnClickListener(dianji);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only dismisses and never calls the OK listener.
                dismiss();
            }
        });


    }


    /**
     * Each setter returns this so calls can be chained before show().
     */
    public ConfirmDialog setOkText(String okText) {
        this.okText = okText;
        return this;
    }


    public ConfirmDialog setTitle(String s) {
        this.name = s;
        return this;
    }

    public ConfirmDialog setContext(String strContext) {

        neirong = strContext;
        return this;
    }
    public ConfirmDialog setBool(boolean b) {

        niu = b;
        return this;
    }

    public ConfirmDialog setOkListener(View.OnClickListener OkListener) {
        dianji = OkListener;
        return this;

    }
    public ConfirmDialog setVisibieLine(){
        lineGone = false;
        return this;
    }
    public ConfirmDialog setGoneLine(){
        lineGone = true;

        return this;
    }

    public ConfirmDialog setVisibieClose(){
        closeGone = false;
        return this;
    }
    public ConfirmDialog setGoneClose(){
        closeGone = true;
        return this;
    }

}
