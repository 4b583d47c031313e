package com.bribelor.huiwanchongya.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Rounded-corner game icon of the list rows; the same clip as RadiusImageView.
 */
public class RoundImageView2 extends RadiusImageView {

    public RoundImageView2(Context context) {
        super(context);
    }

    public RoundImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
