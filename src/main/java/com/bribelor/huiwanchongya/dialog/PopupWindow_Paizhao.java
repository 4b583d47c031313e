/*
 * Builds a full-screen popup whose dimmed backdrop holds a bottom menu with camera, album and
 * cancel rows. The camera and album rows share the caller's listener and are told apart by their
 * ids; cancel and taps on the backdrop only dismiss. The window is focusable, slides with the
 * bottom animation style and has a transparent background, so the dim comes from the root view
 * alone.
 */
package com.bribelor.huiwanchongya.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bribelor.huiwanchongya.R;

/**
 * Bottom picker for a new avatar: "拍照" (id paizhao) and "从相册选择" (id xiangce) go to the
 * caller's listener, "取消" and a tap on the dimmed area above close the window.
 */
public class PopupWindow_Paizhao extends PopupWindow {

    public PopupWindow_Paizhao(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int rowHeight = (int) (50 * density);

        FrameLayout root = new FrameLayout(context);
        // ARGB 0x80000000 is black at alpha 128 of 255, roughly half transparent, over the screen
        // behind.
        root.setBackgroundColor(0x80000000);
        root.setOnClickListener(v -> dismiss());

        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.parseColor("#F2F2F2"));
        // Making the menu clickable stops taps on its gaps and margins from falling through to the
        // root and closing the popup.
        menu.setClickable(true);
        TextView camera = row(context, "拍照");
        // The caller tells the two rows apart by view id (paizhao or xiangce), since both rows use
        // the same listener.
        camera.setId(R.id.paizhao);
        camera.setOnClickListener(itemsOnClick);
        menu.addView(camera, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        TextView album = row(context, "从相册选择");
        album.setId(R.id.xiangce);
        album.setOnClickListener(itemsOnClick);
        LinearLayout.LayoutParams albumParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        // A 1dp top margin lets the gray menu background show as a divider line between the rows;
        // cancel is set apart by an 8dp gap.
        albumParams.topMargin = (int) density;
        menu.addView(album, albumParams);
        TextView cancel = row(context, "取消");
        cancel.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        cancelParams.topMargin = (int) (8 * density);
        menu.addView(cancel, cancelParams);
        root.addView(menu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable PopupWindow takes key events, so the back key dismisses it.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private static TextView row(Activity context, String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(Color.parseColor("#333333"));
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        return row;
    }
}
