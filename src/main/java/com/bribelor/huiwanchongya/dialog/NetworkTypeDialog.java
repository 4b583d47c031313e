/*
 * Builds a traffic warning card in code with a cancel button and a continue button, and hands both
 * clicks straight to the listeners given to the constructor. The dialog adds no behavior of its
 * own: it neither dismisses nor starts anything, so each listener must call dismiss and start or
 * drop the download. The theme controls the window, and onCreate fixes the card at 80% of the
 * screen width.
 */
package com.bribelor.huiwanchongya.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Asks before a download starts on mobile data. The two buttons run the caller's listeners, which
 * dismiss the dialog themselves.
 */
public class NetworkTypeDialog extends Dialog {

    /**
     * Both listeners are fixed at construction; a null one leaves its button doing nothing, and
     * the dialog stays open until a listener closes it.
     */
    private final View.OnClickListener cancelListener;
    private final View.OnClickListener okListener;

    public NetworkTypeDialog(@NonNull Context context, int themeResId,
                             View.OnClickListener cancelListener, View.OnClickListener okListener) {
        super(context, themeResId);
        this.cancelListener = cancelListener;
        this.okListener = okListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        root.setBackground(background);

        TextView title = new TextView(context);
        title.setText("流量提醒");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView message = new TextView(context);
        message.setText("当前使用的是移动网络，继续下载将消耗流量，是否继续？");
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setTextColor(Color.DKGRAY);
        message.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = button(context, "取消", Color.parseColor("#999999"));
        // The listener receives the button view itself, so a listener shared by both buttons can
        // check which one was pressed.
        cancel.setOnClickListener(cancelListener);
        // The zero width and weight 1 on each button give the two buttons equal halves of the row,
        // each 40dp tall.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, (int) (40 * density), 1));
        TextView ok = button(context, "继续下载", Color.parseColor("#FF9500"));
        ok.setOnClickListener(okListener);
        buttons.addView(ok, new LinearLayout.LayoutParams(0, (int) (40 * density), 1));
        root.addView(buttons);

        // The width is 80% of the screen and the height wraps the content, for example 864px wide
        // on a 1080px screen.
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
