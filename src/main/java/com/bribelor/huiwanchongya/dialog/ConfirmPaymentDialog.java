/*
 * Shows a payment confirmation with a title, a formatted balance, one of two icons and a confirm
 * button whose action the caller supplies. Values come from chained setters called before the
 * first show and are applied in onCreate. The close icon and the cancel button only dismiss.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;

import java.text.DecimalFormat;

public class ConfirmPaymentDialog extends Dialog {

    private static String TAG = ConfirmPaymentDialog.class.getSimpleName();

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_overage)
    TextView tvOverage;
    @BindView(R.id.iv_pay_icon)
    ImageView ivPayIcon;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private String title;
    private double overage = 0.0;
    /**
     * 0 selects the recharge icon; any other value selects the payment icon.
     */
    private int icon = 0;
    /**
     * Default confirm label, shown unless setConfirm replaces it.
     */
    private String confirm = "立即充值";

    private View inflate;

    private View.OnClickListener onClickListener;


    public ConfirmPaymentDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout that onCreate installs.
     */
    public ConfirmPaymentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        inflate = LinearLayout.inflate(context, R.layout.dialog_confirm_payment, null);
    }

    protected ConfirmPaymentDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*沉浸式状态栏*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(inflate);

        ButterKnife.bind(this);

        // A null or empty title keeps the text defined in the layout.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        // The pattern keeps two decimals and adds a trailing space, so 3.5 shows as "￥3.50 " and
        // the default 0.0 as "￥0.00 ".
        DecimalFormat df = new DecimalFormat("0.00 ");
        String overageNum = df.format(overage);
        tvOverage.setText("￥" + overageNum);
        if (icon == 0) {
            ivPayIcon.setImageResource(R.drawable.chong_zhi_icon);
        } else {
            ivPayIcon.setImageResource(R.drawable.zhi_fu_icon);
        }

        tvConfirm.setText(confirm);

        // Set after ButterKnife.bind, this replaces the click handler bound to tv_confirm, so
        // confirm clicks go only to the caller's listener, and the dialog stays open unless that
        // listener dismisses it.
        tvConfirm.setOnClickListener(onClickListener);
    }

    public ConfirmPaymentDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfirmPaymentDialog setOverage(double overage) {
        this.overage = overage;
        return this;
    }

    public ConfirmPaymentDialog setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public ConfirmPaymentDialog setConfirm(String confirm) {
        this.confirm = confirm;
        return this;
    }

    public ConfirmPaymentDialog setOkListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    @OnClick({R.id.iv_close, R.id.tv_confirm, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // Only the close icon and the cancel button reach a case here, and both simply dismiss.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
