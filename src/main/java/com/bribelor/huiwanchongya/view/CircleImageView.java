/*
 * Clips an ImageView to a circle. The circle's diameter is the smaller side of the view, and it is
 * centred in the view.
 */
package com.bribelor.huiwanchongya.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * An ImageView clipped to the circle inscribed in its bounds (avatars).
 */
public class CircleImageView extends ImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is recomputed from the current size, so a 200 by 100 view gets the
                // oval (50, 0, 150, 100).
                int size = Math.min(view.getWidth(), view.getHeight());
                int left = (view.getWidth() - size) / 2;
                int top = (view.getHeight() - size) / 2;
                outline.setOval(left, top, left + size, top + size);
            }
        });
        // Without this the outline would only shape shadows; with it the drawing itself is
        // clipped.
        setClipToOutline(true);
    }
}
