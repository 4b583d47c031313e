package com.bribelor.huiwanchongya.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round icon of the game-topic icon rows; the same circular clip as CircleImageView.
 */
public class CustomCircleImageView extends CircleImageView {

    public CustomCircleImageView(Context context) {
        super(context);
    }

    public CustomCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
