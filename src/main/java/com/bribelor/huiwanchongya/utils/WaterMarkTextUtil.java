/*
 * Draws a view's background as a tiled, tilted text watermark. setWaterMarkTextBg turns 13 dp into
 * pixels and installs a private Drawable, and that Drawable paints the text in a grid rotated 30
 * degrees about its centre whenever the view draws its background.
 */
package com.bribelor.huiwanchongya.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Covers a view's background with the given text, repeated and tilted, as a faint watermark.
 */
public class WaterMarkTextUtil {

    /**
     * Does nothing for a null view; a null text becomes "", which draw skips, so the background is
     * still replaced but stays empty.
     */
    public void setWaterMarkTextBg(View view, Context context, String text) {
        if (view == null) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        view.setBackground(new WaterMarkDrawable(text == null ? "" : text, 13 * density));
    }

    private static class WaterMarkDrawable extends Drawable {

        private final String text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        WaterMarkDrawable(String text, float textSize) {
            this.text = text;
            // Black with a small alpha, so the text shows faintly over whatever lies beneath.
            paint.setColor(Color.parseColor("#1A000000"));
            paint.setTextSize(textSize);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            int width = bounds.width();
            int height = bounds.height();
            if (width <= 0 || height <= 0 || text.isEmpty()) {
                return;
            }
            float textWidth = paint.measureText(text);
            // The horizontal gap is three text sizes and the row pitch is five; at density 2 the
            // size is 26 px, so a 100 px wide text gives stepX 178 and stepY 130.
            float stepX = textWidth + paint.getTextSize() * 3;
            float stepY = paint.getTextSize() * 5;
            canvas.save();
            // The rotation is undone by restore, so later drawing on the same canvas is not
            // tilted.
            canvas.rotate(-30, width / 2f, height / 2f);
            // Rotating about the centre swings the grid's corners outward, so the loops run from
            // minus the diagonal to the diagonal plus the size to keep the whole bounds covered; a
            // 300 by 400 view gives diagonal 500 and y from -500 up to just under 900.
            int diagonal = (int) Math.sqrt(width * width + height * height);
            for (float y = -diagonal; y < diagonal + height; y += stepY) {
                for (float x = -diagonal; x < diagonal + width; x += stepX) {
                    canvas.drawText(text, x, y, paint);
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Everywhere outside the text the drawable is transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
