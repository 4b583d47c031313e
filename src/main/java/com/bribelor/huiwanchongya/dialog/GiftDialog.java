/*
 * Shows a gift activation code with buttons to copy it, close the dialog or open the user's gift
 * list. The code is stored through setTitle and written into its text view in onCreate. setTitle
 * must therefore run before the dialog is first shown.
 */
package com.bribelor.huiwanchongya.dialog;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.ui.activity.login.LoginActivity;
import com.bribelor.huiwanchongya.ui.activity.my.MyGiftActivity;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import org.xutils.x;

public class GiftDialog extends Dialog {


    private Context mContext;
    private View inflate;
    /**
     * The activation code text, used both for display and for the clipboard.
     */
    private String jihuo;
    @BindView(R.id.jihuoma)
    TextView jihuoma;
    @BindView(R.id.fuzhi)
    TextView fuzhi;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.tv_my_libao)
    TextView tvMyLibao;

    public GiftDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        inflate = LinearLayout.inflate(context, R.layout.dialog_gift, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(inflate);
        ButterKnife.bind(this);
        jihuoma.setText(jihuo);
    }

    /**
     * Overloads the framework title setter with a String parameter. It only stores the code and
     * returns this for chaining. Once onCreate has run, a new value reaches the clipboard but does
     * not redraw the text view.
     */
    public GiftDialog setTitle(String title) {
        jihuo = title;
        return this;
    }

    @OnClick({R.id.close, R.id.fuzhi,R.id.tv_my_libao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.fuzhi:
                // Gets the clipboard service through the xUtils application context. The dialog
                // closes before the toast confirms the copy.
                ClipboardManager cm = (ClipboardManager) x.app().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(jihuo);
                dismiss();
                ToastUtil.showToast("复制成功");
                break;
            case R.id.tv_my_libao:
                // A logged-in user is taken to the gift list and the dialog closes. Otherwise the
                // login screen opens and the dialog stays up.
                if (Utils.getLoginUser() != null){
                    mContext.startActivity(new Intent(mContext, MyGiftActivity.class));
                    dismiss();
                }else{
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
        }
    }
}
