/*
 * Draws a pill-shaped track across the padded area and, when the stored percentage is above zero,
 * a second pill of the same height over its left part. setCurrentDegree clamps and stores the
 * value and asks for a redraw; onDraw works out both shapes from the current size.
 */
package com.bribelor.huiwanchongya.view.shadowviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar with round ends: a light track and a filled part for the current
 * percentage (0..100, clamped).
 */
public class HoriProgressView extends View {

    private static final int TRACK_COLOR = Color.parseColor("#EEEEEE");
    private static final int PROGRESS_COLOR = Color.parseColor("#FF9500");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float currentDegree;

    public HoriProgressView(Context context) {
        this(context, null);
    }

    public HoriProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the filled share in percent, e.g. 25 fills a quarter of the bar.
     */
    public void setCurrentDegree(float degree) {
        // For example, 130 is stored as 100 and −5 as 0.
        currentDegree = Math.max(0, Math.min(100, degree));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // A radius of half the height makes both ends semicircles.
        float radius = (bottom - top) / 2;
        rect.set(left, top, right, bottom);
        paint.setColor(TRACK_COLOR);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // At 0 nothing is filled, and only the track shows.
        if (currentDegree > 0) {
            // Reuses rect with only its right edge moved. Example: a 300 px wide track at 25 ends
            // the fill 75 px after left.
            rect.right = left + (right - left) * currentDegree / 100f;
            paint.setColor(PROGRESS_COLOR);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
