package com.bribelor.huiwanchongya.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Card gallery layout for a horizontal RecyclerView: each card is narrower than the list so the
 * neighbours peek in at the sides, and the first and last cards get an extra outer margin so they
 * can be centred.
 */
public class CardAdapterHelper {

    /** Space between two cards, dp (half on each side of a card). */
    private static final int PAGE_PADDING_DP = 15;
    /** How much of a neighbouring card shows, dp. */
    private static final int SHOW_LEFT_CARD_WIDTH_DP = 15;

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp == null) {
            return;
        }
        int parentWidth = parent.getWidth() > 0 ? parent.getWidth()
                : parent.getResources().getDisplayMetrics().widthPixels;
        lp.width = parentWidth - dp(itemView.getContext(), 2 * (PAGE_PADDING_DP + SHOW_LEFT_CARD_WIDTH_DP));
        itemView.setLayoutParams(lp);
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        Context context = itemView.getContext();
        int padding = dp(context, PAGE_PADDING_DP);
        itemView.setPadding(padding, 0, padding, 0);
        int outer = padding + dp(context, SHOW_LEFT_CARD_WIDTH_DP);
        int left = position == 0 ? outer : 0;
        int right = position == itemCount - 1 ? outer : 0;
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) lp;
            if (margins.leftMargin != left || margins.rightMargin != right) {
                margins.setMargins(left, 0, right, 0);
                itemView.setLayoutParams(margins);
            }
        }
    }
}
