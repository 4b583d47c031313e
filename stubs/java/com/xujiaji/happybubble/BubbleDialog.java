// Stand-in for HappyBubble (com.xujiaji.happybubble), not served here: only the members this app calls.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A dialog showing its content in a bubble next to the clicked view: above it (TOP) or below it
 * (BOTTOM), or on the side with more room when no position is set, centred on the view
 * horizontally and shifted by offsetY. A tap outside closes it.
 */
public class BubbleDialog extends Dialog {

    /**
     * Only TOP and BOTTOM exist here, whereas HappyBubble's Position also has LEFT and RIGHT.
     */
    public enum Position {
        TOP, BOTTOM
    }

    private View content;
    private boolean wrapInBubble;
    private View clickedView;
    private int offsetY;
    private Position position;
    private boolean calBar;
    private boolean transparentBackground;
    private View root;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    /** Content to be shown inside a bubble drawn by this dialog. */
    public BubbleDialog addContentView(View view) {
        content = view;
        wrapInBubble = true;
        return this;
    }

    /** A view that already is the bubble; shown as it is. */
    public BubbleDialog setBubbleContentView(View view) {
        content = view;
        wrapInBubble = false;
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        clickedView = view;
        return this;
    }

    public BubbleDialog setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public BubbleDialog setPosition(Position position) {
        this.position = position;
        return this;
    }

    /**
     * The Auto argument is ignored here. Clearing the position makes place() compare the room
     * above the view with the room below it. For example, a 100-pixel view at y 1500 on a
     * 1920-pixel screen leaves 320 below against 1500 above, so the bubble goes up.
     */
    public BubbleDialog autoPosition(Auto auto) {
        this.position = null;
        return this;
    }

    /** No dimming behind the bubble. */
    public BubbleDialog setTransParentBackground() {
        transparentBackground = true;
        return this;
    }

    /** Whether window coordinates start below the status bar (a non-full-screen activity). */
    public BubbleDialog calBar(boolean calBar) {
        this.calBar = calBar;
        return this;
    }

    @Override
    public void show() {
        if (root == null && content != null) {
            root = wrapInBubble ? new BubbleLayout(getContext(), content) : content;
            setContentView(root);
        }
        Window window = getWindow();
        if (window != null && root != null) {
            place(window);
        }
        super.show();
    }

    private void place(Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (transparentBackground) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (clickedView == null) {
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            return;
        }
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int[] at = new int[2];
        clickedView.getLocationOnScreen(at);
        int below = dm.heightPixels - at[1] - clickedView.getHeight();
        boolean up = position == Position.TOP || (position == null && at[1] > below);
        int anchorX = at[0] + clickedView.getWidth() / 2;
        if (root instanceof BubbleLayout) {
            ((BubbleLayout) root).arrowUp = !up;
        }
        root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
        int w = root.getMeasuredWidth();
        int h = root.getMeasuredHeight();
        int x = Math.max(0, Math.min(anchorX - w / 2, dm.widthPixels - w));
        int y = (up ? at[1] - h : at[1] + clickedView.getHeight()) + offsetY;
        if (calBar) {
            y -= statusBarHeight();
        }
        if (root instanceof BubbleLayout) {
            ((BubbleLayout) root).arrowX = anchorX - x;
            root.invalidate();
        }
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = x;
        lp.y = y;
        window.setAttributes(lp);
    }

    private int statusBarHeight() {
        int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getContext().getResources().getDimensionPixelSize(id) : 0;
    }

    /** A white rounded box with a small arrow pointing at the clicked view. */
    private static class BubbleLayout extends FrameLayout {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF box = new RectF();
        private final float radius;
        private final float arrow;
        boolean arrowUp;
        float arrowX;

        /**
         * This bubble has a fixed white fill, 6dp corners, an 8dp arrow and no shadow or setters,
         * whereas HappyBubble's bubble layout lets the app set its colour, radius, arrow length
         * and shadow.
         */
        BubbleLayout(Context context, View content) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            radius = 6 * density;
            arrow = 8 * density;
            int pad = (int) (8 * density);
            setPadding(pad, pad + (int) arrow, pad, pad + (int) arrow);
            setWillNotDraw(false);
            paint.setColor(Color.WHITE);
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            addView(content);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            box.set(0, arrow, w, h - arrow);
            path.reset();
            path.addRoundRect(box, radius, radius, Path.Direction.CW);
            float ax = Math.max(radius + arrow, Math.min(arrowX, w - radius - arrow));
            if (arrowUp) {
                path.moveTo(ax - arrow, arrow);
                path.lineTo(ax, 0);
                path.lineTo(ax + arrow, arrow);
            } else {
                path.moveTo(ax - arrow, h - arrow);
                path.lineTo(ax, h);
                path.lineTo(ax + arrow, h - arrow);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
