// Stand-in for SpringView (com.liaoinstan.springview), not served here: only the members this app calls.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container around one content view (given in the layout). Pulling down at the
 * top shows the header and, once pulled past the header's height, calls onRefresh; pulling up at
 * the bottom does the same with the footer and onLoadmore. onFinishFreshAndLoad() puts it back.
 */
public class SpringView extends FrameLayout {

    public enum Type {FOLLOW}

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private static final float DRAG_RATE = 0.5f;

    private Type type = Type.FOLLOW;
    private OnFreshListener listener;
    private View header;
    private View footer;
    private View content;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;
    private float offset;
    private boolean busy;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The type is stored but never read: applyOffset always moves the header and footer with the
     * content, whereas SpringView also supports OVERLAP, where the content stays put and the
     * header slides over it.
     */
    public void setType(Type type) {
        this.type = type;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /**
     * This takes a plain View that is only translated and shown or hidden, whereas SpringView
     * takes a header object that it also tells of drag progress, release and the refresh
     * animation, none of which happens here.
     */
    public void setHeader(View header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP));
        applyOffset(offset);
    }

    public void setFooter(View footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        applyOffset(offset);
    }

    /** Ends a refresh or load: the header/footer slide away and the content goes back in place. */
    public void onFinishFreshAndLoad() {
        busy = false;
        dragging = false;
        animateTo(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev.getY());
                break;
        }
        return dragging;
    }

    /** Starts a drag when pulled past the slop down at the top or up at the bottom of the content. */
    private void checkDragStart(float y) {
        float dy = y - downY;
        if (dragging || busy || content == null || Math.abs(dy) <= touchSlop) {
            return;
        }
        if (dy > 0 && header != null && !content.canScrollVertically(-1)) {
            dragging = true;
        } else if (dy < 0 && footer != null && !content.canScrollVertically(1)) {
            dragging = true;
        }
        lastY = y;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkDragStart(ev.getY());
                } else {
                    float next = offset + (ev.getY() - lastY) * DRAG_RATE;
                    if (offset >= 0 && header == null) next = Math.min(next, 0);
                    if (offset <= 0 && footer == null) next = Math.max(next, 0);
                    applyOffset(next);
                }
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void release() {
        if (offset > 0 && header != null && offset >= header.getHeight()) {
            busy = true;
            animateTo(header.getHeight());
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (offset < 0 && footer != null && -offset >= footer.getHeight()) {
            busy = true;
            animateTo(-footer.getHeight());
            if (listener != null) {
                listener.onLoadmore();
            }
        } else {
            animateTo(0);
        }
    }

    private void animateTo(float target) {
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> applyOffset((Float) a.getAnimatedValue()));
        animator.start();
    }

    /** FOLLOW: the header/footer moves with the content. */
    private void applyOffset(float value) {
        offset = value;
        if (content != null) {
            content.setTranslationY(value);
        }
        if (header != null) {
            header.setTranslationY(value - header.getHeight());
            header.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        }
        if (footer != null) {
            footer.setTranslationY(value + footer.getHeight());
            footer.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
        }
    }
}
