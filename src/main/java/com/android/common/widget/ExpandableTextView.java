package com.android.common.widget;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView for long comment texts: it shows at most COLLAPSED_LINES lines and a tap on it shows
 * the whole text, a second tap folds it again. New text starts folded.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 4;

    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(v -> {
            // Only text that does not fit the folded lines toggles.
            Layout layout = getLayout();
            if (expanded || layout == null || layout.getLineCount() > COLLAPSED_LINES
                    || (layout.getLineCount() > 0 && layout.getEllipsisCount(layout.getLineCount() - 1) > 0)) {
                expanded = !expanded;
                setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            }
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        expanded = false;
        setMaxLines(COLLAPSED_LINES);
        super.setText(text, type);
    }
}
