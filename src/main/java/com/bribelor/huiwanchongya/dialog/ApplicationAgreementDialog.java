/*
 * Shows the terms consent as a non-cancelable DialogFragment built in code, with two clickable
 * spans that open the agreement screen with a type extra. Callers must go through show(), which
 * stores the agree callback and turns off back and outside-tap dismissal. Agreeing dismisses and
 * then runs the callback; declining only dismisses. Because the callback lives in a plain field, a
 * copy restored by the framework has none and closes itself in onCreate. onStart fixes the window
 * width and clears its background so the rounded card is what shows.
 */
package com.bribelor.huiwanchongya.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bribelor.huiwanchongya.ui.activity.my.UserAgreementActivity;

/**
 * First-start agreement: the text links to the user agreement and the privacy terms
 * (UserAgreementActivity types "xi_yi" / "tiao_kuan"). "同意" closes it and runs the callback;
 * "不同意" closes the app's screen without running it. It cannot be dismissed otherwise.
 */
public class ApplicationAgreementDialog extends DialogFragment {

    private static final String TAG = "ApplicationAgreementDialog";

    /**
     * Held only in memory and never put in arguments or saved state, so it is null after any
     * recreation; onCreate relies on this.
     */
    private Runnable onAgree;

    public static void show(FragmentManager manager, Runnable onAgree) {
        ApplicationAgreementDialog dialog = new ApplicationAgreementDialog();
        dialog.onAgree = onAgree;
        // With cancelable false, neither the back key nor a tap outside closes the dialog, so only
        // the two buttons end it.
        dialog.setCancelable(false);
        dialog.show(manager, TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated after a configuration change without its callback: nothing could run on
        // agreement, so the restored copy closes and the screen asks again.
        if (onAgree == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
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
        title.setText("用户协议与隐私政策");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用本应用！在使用前，请您仔细阅读并充分理解");
        appendLink(text, "《用户协议》", "xi_yi");
        text.append("和");
        appendLink(text, "《隐私条款》", "tiao_kuan");
        text.append("。点击“同意”即表示您已阅读并同意上述协议的全部内容。");
        TextView content = new TextView(context);
        content.setText(text);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setTextColor(Color.DKGRAY);
        // ClickableSpan receives taps only when the TextView has LinkMovementMethod; without it
        // the two links would be plain text.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped link from being shaded after it is pressed.
        content.setHighlightColor(Color.TRANSPARENT);
        content.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(content);

        LinearLayout buttons = new LinearLayout(context);
        TextView disagree = button(context, "不同意", Color.parseColor("#999999"));
        // Declining closes the agreement only: the app stays on the welcome screen and asks again next start.
        disagree.setOnClickListener(v -> dismissAllowingStateLoss());
        buttons.addView(disagree, new LinearLayout.LayoutParams(0, (int) (40 * density), 1));
        TextView agree = button(context, "同意", Color.parseColor("#FF9500"));
        agree.setOnClickListener(v -> {
            // State loss is allowed because a tap can arrive after the host has saved its state,
            // and a plain dismiss would throw then; the callback runs after the dialog has been
            // removed.
            dismissAllowingStateLoss();
            if (onAgree != null) {
                onAgree.run();
            }
        });
        buttons.addView(agree, new LinearLayout.LayoutParams(0, (int) (40 * density), 1));
        root.addView(buttons);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // This is set in onStart because the dialog's window exists and is shown by then; the
            // width is 85% of the screen, for example 918px on a 1080px screen.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent window background lets the card's 10dp rounded corners show instead of
            // the theme's rectangle.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void appendLink(SpannableStringBuilder text, String label, final String type) {
        // Recording the length before appending makes the span cover exactly the label; for
        // "《用户协议》" appended at position 24, the span runs from 24 to 30.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // It starts the activity from the clicked view's context and passes the type given
                // to appendLink, "xi_yi" or "tiao_kuan".
                widget.getContext().startActivity(new Intent(widget.getContext(), UserAgreementActivity.class)
                        .putExtra("type", type));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FF9500"));
                // The link is colored with the accent color and has no underline, matching the
                // agree button.
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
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
