/*
 * Builds a fixed two-button notice in code rather than from a layout: a rounded white card with a
 * title, a message and a row split between cancel and set. Cancel only dismisses; set dismisses
 * and then starts the account-setting activity using the dialog's own context. The theme passed to
 * the constructor controls the window, and the card's size is fixed in onCreate.
 */
package com.bribelor.huiwanchongya.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bribelor.huiwanchongya.ui.activity.my.AlipayAccountSetActivity;

/**
 * Shown when a listing is submitted without a settlement (Alipay) account: "去设置" opens the
 * screen that binds one, "取消" only closes.
 */
public class AlipayAccountDialog extends Dialog {

    public AlipayAccountDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and converted to pixels; at density 3, 20dp gives 60px of padding
        // and the bottom gets half of that.
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        root.setBackground(background);

        TextView title = new TextView(context);
        title.setText("温馨提示");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView message = new TextView(context);
        message.setText("您还未设置收款支付宝账号，设置后才能发布商品。");
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setTextColor(Color.DKGRAY);
        message.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = button(context, "取消", Color.parseColor("#999999"));
        cancel.setOnClickListener(v -> dismiss());
        // A width of 0 with weight 1 on both buttons splits the row into two equal halves whatever
        // the text length; each is 40dp tall.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, (int) (40 * density), 1));
        TextView set = button(context, "去设置", Color.parseColor("#FF9500"));
        set.setOnClickListener(v -> {
            // The dialog is closed before the activity starts, so it is not left on screen behind
            // or after the settings screen.
            dismiss();
            context.startActivity(new Intent(context, AlipayAccountSetActivity.class));
        });
        buttons.addView(set, new LinearLayout.LayoutParams(0, (int) (40 * density), 1));
        root.addView(buttons);

        // The content is 80% of the screen width; a 1080px-wide screen gives 864px, and the height
        // wraps the card.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        setContentView(root, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }
}
