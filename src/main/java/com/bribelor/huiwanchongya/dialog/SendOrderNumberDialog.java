/*
 * A non-cancelable dialog that shows an order's number, game name, game account, time, status and
 * amount, with send and cancel buttons. Callers store the order values and click listeners through
 * setters. onCreate then sets the inflated layout, finds the views, writes each non-empty value
 * and wires both buttons. Send hands control to the caller's listener without closing the dialog.
 * Cancel runs the optional cancel listener and then closes the dialog.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribelor.huiwanchongya.R;

public class SendOrderNumberDialog extends Dialog {
    private static String TAG = SendOrderNumberDialog.class.getSimpleName();
    /**
     * The order fields are read once in onCreate, so each setter must be called before the first
     * show.
     */
    private String gameName;
    private String gameAccount;
    private String orderNumber;
    private String orderTime;
    private String orderStates;
    private String orderAmount;
    /**
     * Layout inflated by every constructor and set as the content view in onCreate.
     */
    public View inflate;
    private TextView tvOrderId;
    private TextView tvGameName;
    private TextView tvGameAccount;
    private TextView tvOrderTime;
    private TextView tvOrderStatus;
    private TextView tvRechargeAmount;
    private TextView tvCancel;
    private TextView tvSend;
    /**
     * onClickListenerl is called without a null check, so it must be set before send can be
     * tapped. cancelClickListener may stay null.
     */
    private View.OnClickListener onClickListenerl, cancelClickListener;

    /**
     * Every constructor inflates the layout, so inflate is set when onCreate calls
     * setContentView.
     */
    public SendOrderNumberDialog(Context context) {
        super(context);
        inflate = LinearLayout.inflate(context, R.layout.dialog_send_order_number, null);
    }

    public SendOrderNumberDialog(Context context, int themeResId) {
        super(context, themeResId);
        inflate = LinearLayout.inflate(context, R.layout.dialog_send_order_number, null);
    }

    protected SendOrderNumberDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        inflate = LinearLayout.inflate(context, R.layout.dialog_send_order_number, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(inflate);
        // These lookups need the content view set above, or findViewById returns null.
        tvOrderId = findViewById(R.id.tv_order_id);
        tvGameName = findViewById(R.id.tv_game_name);
        tvGameAccount = findViewById(R.id.tv_game_account);
        tvOrderTime = findViewById(R.id.tv_order_time);
        tvOrderStatus = findViewById(R.id.tv_order_status);
        tvRechargeAmount = findViewById(R.id.tv_recharge_amount);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSend = findViewById(R.id.tv_send);
        // Null or empty values leave each view showing its layout default.
        if (!TextUtils.isEmpty(gameName)) {
            tvGameName.setText(gameName);
        }
        if (!TextUtils.isEmpty(gameAccount)) {
            tvGameAccount.setText(gameAccount);
        }
        if (!TextUtils.isEmpty(orderTime)) {
            tvOrderTime.setText(orderTime);
        }
        if (!TextUtils.isEmpty(orderStates)) {
            tvOrderStatus.setText(orderStates);
        }
        if (!TextUtils.isEmpty(orderAmount)) {
            // The amount gets a yuan sign prefix, so "30" displays as "￥30".
            tvRechargeAmount.setText("￥" + orderAmount);
        }
        if (!TextUtils.isEmpty(orderNumber)) {
            tvOrderId.setText(orderNumber);
        }
        // Back key and outside taps do not close the dialog; only the cancel button or a caller's
        // dismiss does.
        setCancelable(false);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send leaves the dialog open; the listener decides whether to dismiss it.
                onClickListenerl.onClick(v);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel listener runs before dismiss, while the dialog is still showing.
                if (cancelClickListener != null){
                    cancelClickListener.onClick(v);
                }
                SendOrderNumberDialog.this.dismiss();
            }
        });
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setGameAccount(String gameAccount) {
        this.gameAccount = gameAccount;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderStates(String orderStates) {
        this.orderStates = orderStates;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    /**
     * The listener stored here runs on every send tap.
     */
    public void setOnClickListenerl(View.OnClickListener onClickListenerl) {
        this.onClickListenerl = onClickListenerl;
    }

    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }
}
