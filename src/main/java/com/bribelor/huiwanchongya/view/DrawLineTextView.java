/*
 * A TextView that draws its text struck through and anti-aliased. setFlags replaces the paint's
 * existing flags with just these two.
 */
package com.bribelor.huiwanchongya.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawLineTextView extends TextView {


    public DrawLineTextView(Context context) {
        this(context,null);
    }

    public DrawLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
    }
}
