package com.bribelor.huiwanchongya.utils.zhengli;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

/**
 * Text styling helpers.
 */
public class MyTextUtils {

    /**
     * Puts the drawable above the text, at its own size.
     */
    public static void setTextDrawableTop(Drawable drawable, TextView textView) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Shrinks the characters from start to end (e.g. the leading currency sign of a price).
     */
    public static CharSequence setTextSize(String text, int start, int end) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new RelativeSizeSpan(0.7f), start, Math.min(end, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Colours and shrinks the characters from start to end.
     */
    public static SpannableString setTextSizeAndColor(String text, int color, int start, int end) {
        SpannableString span = new SpannableString(text);
        int to = Math.min(end, text.length());
        span.setSpan(new ForegroundColorSpan(color), start, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(0.8f), start, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
