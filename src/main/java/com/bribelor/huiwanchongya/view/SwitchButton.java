package com.bribelor.huiwanchongya.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch: a rounded track (coloured when checked, grey when not) with a white knob at
 * the right or left end. A tap toggles it (CompoundButton), and the checked-change listener
 * fires on every change.
 */
public class SwitchButton extends CompoundButton {

    private static final int CHECKED_COLOR = Color.parseColor("#FF9500");
    private static final int UNCHECKED_COLOR = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setClickable(true);
        setFocusable(true);
        setButtonDrawable(null);
        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (48 * density), widthMeasureSpec);
        int height = resolveSize((int) (28 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private boolean clicking;

    /** A tap's click listener sees the state before the tap (SetActivity sends the new one from it); then it toggles. */
    @Override
    public boolean performClick() {
        clicking = true;
        boolean handled;
        try {
            handled = super.performClick();
        } finally {
            clicking = false;
        }
        toggle();
        return handled;
    }

    @Override
    public void toggle() {
        if (!clicking) {
            super.toggle();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2;
        rect.set(left, top, left + w, top + h);
        paint.setColor(isChecked() ? CHECKED_COLOR : UNCHECKED_COLOR);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float knobRadius = radius - 2 * density;
        float cx = isChecked() ? left + w - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, knobRadius, paint);
    }
}
