// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary), not served here: only the members this app calls.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A TextView that shows its content folded to a few lines with an ellipsis; a tap unfolds it and
 * a second tap folds it again. Taps only toggle when the text is longer than the folded lines.
 */
public class ExpandableTextView extends TextView {

    private static final int FOLDED_LINES = 4;
    /** Unfolded state per bound item, so a recycled row shows its own item's state. */
    private static final Map<Object, Boolean> EXPANDED = new WeakHashMap<>();

    private Object boundItem;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        applyState();
    }

    /** Ties the fold state to an item (a list row's bean). */
    public void bind(Object item) {
        boundItem = item;
        Boolean state = item == null ? null : EXPANDED.get(item);
        expanded = state != null && state;
        applyState();
    }

    public void setContent(String content) {
        setText(content);
        applyState();
    }

    private void applyState() {
        setMaxLines(expanded ? Integer.MAX_VALUE : FOLDED_LINES);
        post(this::updateClickable);
    }

    private void updateClickable() {
        Layout layout = getLayout();
        boolean foldable = expanded || (layout != null && layout.getLineCount() > 0
                && layout.getEllipsisCount(layout.getLineCount() - 1) > 0);
        if (foldable) {
            setOnClickListener(v -> {
                expanded = !expanded;
                if (boundItem != null) {
                    EXPANDED.put(boundItem, expanded);
                }
                applyState();
            });
        } else {
            setOnClickListener(null);
            setClickable(false);
        }
    }
}
