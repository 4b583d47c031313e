/*
 * Builds one tab as a frame holding a centred title, whose top compound drawable carries the icon,
 * and a small red rounded badge pinned to the top end corner. setTitle and setIcon store their
 * values and call refresh, and setSelected calls it again, so the title colour and icon follow the
 * current selected state. The badge is set on its own and does not change with selection.
 */
package com.bribelor.huiwanchongya.view.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One tab of VerticalTabLayout: the title (with the icon above it) and a badge in the top right
 * corner. Selection shows through setSelected (title colour, icon, state-list backgrounds).
 */
public class TabView extends FrameLayout implements ITabView {

    private final TextView titleView;
    private final TextView badgeView;
    /**
     * Starts as a default title because refresh reads it unconditionally, including when setIcon
     * or setSelected runs before setTitle.
     */
    private TabTitle title = new TabTitle.Builder().build();
    private TabIcon icon;

    public TabView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 12 dp to pixels: a density of 2.0 gives 24 px of padding on every side.
        int padding = (int) (12 * density);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        badgeView = new TextView(context);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badgeView.setGravity(Gravity.CENTER);
        int badgePadding = (int) (4 * density);
        badgeView.setPadding(badgePadding, 0, badgePadding, 0);
        GradientDrawable badgeBackground = new GradientDrawable();
        badgeBackground.setColor(Color.RED);
        badgeBackground.setCornerRadius(8 * density);
        badgeView.setBackground(badgeBackground);
        badgeView.setVisibility(View.GONE);
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setClickable(true);
    }

    @Override
    public TabView setTitle(TabTitle title) {
        // A null title keeps the previous one, whose text and size are still applied again.
        if (title != null) {
            this.title = title;
        }
        titleView.setText(this.title.content);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.title.textSize);
        refresh();
        return this;
    }

    @Override
    public TabView setIcon(TabIcon icon) {
        this.icon = icon;
        refresh();
        return this;
    }

    @Override
    public TabView setBadge(TabBadge badge) {
        if (badge != null && badge.number > 0) {
            // Counts above 99 are capped: 150 shows 99+ and 42 shows 42. Zero, a negative number
            // or a null badge hides it.
            badgeView.setText(badge.number > 99 ? "99+" : String.valueOf(badge.number));
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public void setSelected(boolean selected) {
        // The state is stored first so that isSelected inside refresh reads the new value.
        super.setSelected(selected);
        refresh();
    }

    private void refresh() {
        titleView.setTextColor(isSelected() ? title.colorSelected : title.colorNormal);
        // Resource 0 means no drawable, so a tab without an icon clears the top slot.
        int res = icon == null ? 0 : (isSelected() ? icon.selectedIcon : icon.normalIcon);
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
    }
}
