package com.bribelor.huiwanchongya.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shows at most FOLD_LINES lines while folded (the start state) and all of its
 * text once unfolded; the host toggles it with setIsFolded.
 */
public class AutoFoldTextView extends AppCompatTextView {

    private static final int FOLD_LINES = 3;

    private boolean isFolded = true;

    public AutoFoldTextView(Context context) {
        this(context, null);
    }

    public AutoFoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFold();
    }

    public boolean getIsFolded() {
        return isFolded;
    }

    public void setIsFolded(boolean folded) {
        isFolded = folded;
        applyFold();
    }

    private void applyFold() {
        setMaxLines(isFolded ? FOLD_LINES : Integer.MAX_VALUE);
    }
}
