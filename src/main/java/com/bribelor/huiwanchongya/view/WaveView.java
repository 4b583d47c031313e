/*
 * Paints two translucent white sine waves filled from mid-height down to the bottom, the back one
 * a quarter wavelength ahead of the front one, and then an optional rectangular border. WaveHelper
 * sets waveShiftRatio on every animation frame, and this slides both waves sideways. One
 * wavelength spans the view width and the phase is 2π times the shift, so a ratio of 1 looks the
 * same as 0 and each animation loop joins without a visible jump.
 */
package com.bribelor.huiwanchongya.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Decorative water wave: two sine waves filling the view from its water level down, optionally
 * framed by a border. WaveHelper animates the horizontal shift.
 */
public class WaveView extends View {

    /**
     * For example, at a height of 200 px the mean level is y 100 and the amplitude is 10 px, so
     * the crests reach y 90 and the troughs y 110.
     */
    private static final float WATER_LEVEL_RATIO = 0.5f;
    private static final float AMPLITUDE_RATIO = 0.05f;

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float waveShiftRatio;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Border drawn around the view; a width of 0 draws none.
     */
    public void setBorder(int color, int width) {
        borderPaint.setColor(color);
        // onDraw draws the border only when this width is above 0.
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * Horizontal shift of the waves as a fraction (0..1) of one wave length.
     */
    void setWaveShiftRatio(float ratio) {
        waveShiftRatio = ratio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // Adding 0.25 advances the phase by π/2, so the two waves never line up.
        drawWave(canvas, w, h, waveShiftRatio + 0.25f, Color.argb(40, 255, 255, 255));
        drawWave(canvas, w, h, waveShiftRatio, Color.argb(60, 255, 255, 255));
        float border = borderPaint.getStrokeWidth();
        if (border > 0) {
            // Insetting by half the stroke keeps the whole border line inside the view.
            canvas.drawRect(border / 2, border / 2, w - border / 2, h - border / 2, borderPaint);
        }
    }

    private void drawWave(Canvas canvas, int w, int h, float shift, int color) {
        float level = h * WATER_LEVEL_RATIO;
        float amplitude = h * AMPLITUDE_RATIO;
        // Gives exactly one sine period across the view width.
        double omega = 2 * Math.PI / w;
        path.reset();
        path.moveTo(0, h);
        // The wave is sampled every 4 px. When w is not a multiple of 4, the last sample falls
        // short of w, and the path goes straight down to (w, h).
        for (int x = 0; x <= w; x += 4) {
            float y = (float) (level + amplitude * Math.sin(omega * x + 2 * Math.PI * shift));
            path.lineTo(x, y);
        }
        path.lineTo(w, h);
        path.close();
        wavePaint.setColor(color);
        canvas.drawPath(path, wavePaint);
    }
}
