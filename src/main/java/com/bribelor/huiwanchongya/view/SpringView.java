/*
 * Wraps one content view with an optional SimpleHeader above it and an optional SimpleFooter below
 * it, and moves all three by one shared vertical offset. onInterceptTouchEvent claims a vertical
 * drag once it passes the touch slop in a direction the content can no longer scroll. onTouchEvent
 * then turns finger travel into offset at half rate. On release the offset either springs back to
 * zero or, past the indicator's height, locks into the working state and calls the listener. While
 * working is set, this view takes no touches, and onFinishFreshAndLoad must be called to clear it
 * and spring back.
 */
package com.bribelor.huiwanchongya.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh / pull-to-load-more container around one content view (its first child).
 * Dragging down while the content is at its top shows the header; released past the header's
 * height it calls OnFreshListener.onRefresh. Dragging up at the content's end does the same with
 * the footer and onLoadmore. The indicator stays until onFinishFreshAndLoad.
 */
public class SpringView extends FrameLayout {

    /**
     * Values passed to the header's and footer's setState.
     */
    static final int STATE_IDLE = 0;
    static final int STATE_RELEASE = 1;
    static final int STATE_WORKING = 2;

    /**
     * The offset moves half as far as the finger.
     */
    private static final float DRAG_RATE = 0.5f;

    public enum Type {
        /** header and footer move together with the content */
        FOLLOW
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private final int touchSlop;
    private Type type = Type.FOLLOW;
    private OnFreshListener listener;
    private View content;
    private SimpleHeader header;
    private SimpleFooter footer;

    /**
     * downY and lastOffsetAtDown are the finger position and offset at the point where the current
     * drag started, and each move is measured from them.
     */
    private float downY;
    private float lastOffsetAtDown;
    private boolean dragging;
    /** >0: header pulled, <0: footer pulled */
    private float offset;
    /**
     * Set when a refresh or load begins and cleared only by onFinishFreshAndLoad. While it is set,
     * touches are ignored and the indicator keeps its working text.
     */
    private boolean working;
    private ValueAnimator animator;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // For an inflated layout the first child in the XML is the content; the header and
            // footer added later go to index 0 and do not change this.
            content = getChildAt(0);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // For views added in code, the first child that is neither the header nor the footer
        // becomes the content. Later children do not replace it.
        if (content == null && child != header && child != footer) {
            content = child;
        }
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(SimpleHeader header) {
        if (this.header != null) {
            removeView(this.header);
        }
        // The field is assigned before addView, so onViewAdded already sees this view as the
        // header and does not take it as the content.
        this.header = header;
        // Index 0 draws the header beneath the content.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        applyOffset();
    }

    public void setFooter(SimpleFooter footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        addView(footer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        applyOffset();
    }

    /**
     * Ends a refresh or load-more: the indicator springs back and a new pull is possible.
     */
    public void onFinishFreshAndLoad() {
        // working is cleared first so that setOffset, during the spring-back, puts both indicators
        // back to their idle text.
        working = false;
        animateTo(0);
    }

    private int headerHeight() {
        // Before layout getHeight is 0, so the minimum height stands in for it.
        return header == null ? 0 : Math.max(header.getHeight(), header.getMinimumHeight());
    }

    private int footerHeight() {
        return footer == null ? 0 : Math.max(footer.getHeight(), footer.getMinimumHeight());
    }

    private boolean contentAtTop() {
        // Without a content view, both edges count as reached.
        return content == null || !content.canScrollVertically(-1);
    }

    private boolean contentAtBottom() {
        return content == null || !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || working) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastOffsetAtDown = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A move within the slop, or one toward an edge the content can still scroll to,
                // stays with the child.
                if (Math.abs(dy) > touchSlop) {
                    if ((dy > 0 && header != null && contentAtTop())
                            || (dy < 0 && footer != null && contentAtBottom())) {
                        dragging = true;
                        // Restarting from the capture point keeps the slop distance out of the
                        // offset, so the indicator does not jump.
                        downY = ev.getY();
                        lastOffsetAtDown = offset;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Once true, the remaining events of the gesture come to onTouchEvent instead of the
        // content.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (working) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastOffsetAtDown = offset;
                // Taking the down event keeps the rest of the gesture coming here when no child
                // consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: a finger move of 240 px from offset 0 gives 120. With a 165 px header
                // (60 dp at density 2.75), 330 px of finger travel is needed to reach the release
                // state.
                float target = lastOffsetAtDown + (ev.getY() - downY) * DRAG_RATE;
                // A side is only pulled if it has an indicator and the content has reached that
                // edge; otherwise the offset is held at 0.
                if (target > 0 && (header == null || !contentAtTop())) {
                    target = 0;
                }
                if (target < 0 && (footer == null || !contentAtBottom())) {
                    target = 0;
                }
                setOffset(target);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                release();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void release() {
        // Past the full header height the refresh starts; a shorter pull just springs back.
        if (offset > 0 && offset >= headerHeight() && headerHeight() > 0) {
            // working must be set before animateTo, or each animation frame's setOffset would
            // overwrite the working text.
            working = true;
            header.setState(STATE_WORKING);
            // The header stays fully visible, resting at its own height, until
            // onFinishFreshAndLoad.
            animateTo(headerHeight());
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (offset < 0 && -offset >= footerHeight() && footerHeight() > 0) {
            working = true;
            footer.setState(STATE_WORKING);
            animateTo(-footerHeight());
            if (listener != null) {
                listener.onLoadmore();
            }
        } else {
            animateTo(0);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the current offset lets a new animation take over from a cancelled one
        // without a jump.
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue()));
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        // While working, the indicators keep the working state set in release.
        if (!working) {
            if (header != null) {
                // The header shows its release hint only once the offset reaches the full header
                // height.
                header.setState(offset >= headerHeight() && offset > 0 ? STATE_RELEASE : STATE_IDLE);
            }
            if (footer != null) {
                footer.setState(-offset >= footerHeight() && offset < 0 ? STATE_RELEASE : STATE_IDLE);
            }
        }
        applyOffset();
    }

    private void applyOffset() {
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            // At offset 0 the header sits fully above the top edge; at offset equal to its height
            // it reaches its laid-out top position.
            header.setTranslationY(offset - headerHeight());
        }
        if (footer != null) {
            // The footer mirrors the header: it is hidden below the bottom edge at offset 0 and
            // fully visible at minus its height.
            footer.setTranslationY(offset + footerHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout resets child positions and can change the header and footer heights, so the
        // translations are worked out again.
        applyOffset();
    }
}
