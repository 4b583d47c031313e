/*
 * Clips the image view and all it draws to a rounded rectangle with a fixed 8 dp corner radius,
 * converted to pixels once in the constructor. The outline reads the view's current width and
 * height each time it is asked, so it follows later size changes.
 */
package com.bribelor.huiwanchongya.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView clipped to a rectangle with rounded corners (game icons, banners, screenshots).
 */
public class RadiusImageView extends AppCompatImageView {

    private static final int RADIUS_DP = 8;

    public RadiusImageView(Context context) {
        this(context, null);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // For example, a density of 2.75 gives 8 × 2.75 = 22 px.
        final float radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline would only shape the shadow and would not clip the content.
        setClipToOutline(true);
    }
}
