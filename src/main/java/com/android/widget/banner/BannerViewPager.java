/*
 * Wraps a ViewPager in a FrameLayout and turns a list of items into an endless, self-advancing
 * carousel. create copies the items, installs a BannerAdapter whose count is the list repeated
 * LOOP_FACTOR times, and jumps to the middle of that range. The adapter maps each pager position
 * back to an item with a modulo and builds a fresh page through the HolderCreator. A main-thread
 * Handler reposts autoPlay every INTERVAL_MS while playing is set, and touches, window attach and
 * detach pause and resume that loop. setHolderCreator must be called before pages are built for a
 * non-empty list.
 */
package com.android.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.widget.banner.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless, self-scrolling banner carousel on a ViewPager. Each page is inflated from the layout of
 * a holder made by the HolderCreator and bound with its item; with more than one item the pages
 * loop and advance every INTERVAL_MS while not touched.
 */
public class BannerViewPager<T, VH extends ViewHolder<T>> extends FrameLayout {

    /** page style: the neighbouring pages peek in at both sides */
    private static final int PAGE_STYLE_MULTI_PAGE = 2;
    /** transformer style: pages away from the centre are scaled down */
    private static final int TRANSFORM_SCALE_IN = 32;
    /**
     * Floor of the vertical scale in the scale-in transformer: a page a full slot away from the
     * centre shrinks to 85 percent of its height.
     */
    private static final float MIN_SCALE = 0.85f;
    private static final long INTERVAL_MS = 3000;
    /** number of times the item list is repeated to make the pager look endless */
    private static final int LOOP_FACTOR = 1000;

    /**
     * Supplies a new holder for every page the adapter instantiates, because pages are not reused.
     */
    public interface HolderCreator<VH> {
        VH createViewHolder();
    }

    /**
     * Receives the item's index in the list (0..size-1), not the pager position.
     */
    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private final ViewPager viewPager;
    /**
     * Bound to the main looper, so autoPlay and its page changes run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Own copy of the items: create clears and refills it, so later changes to the caller's list
     * are not seen.
     */
    private final List<T> data = new ArrayList<>();
    private HolderCreator<VH> holderCreator;
    private OnPageClickListener onPageClickListener;
    /**
     * Set while an autoPlay post is pending, which keeps startLoop from queueing a second
     * callback.
     */
    private boolean playing;

    /**
     * Moves one page forward with animation and then reposts itself. Because the pages repeat the
     * list, the step after the last item shows item 0 again. With one item or none it stops
     * rescheduling.
     */
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (data.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPageStyle(int pageStyle) {
        if (pageStyle == PAGE_STYLE_MULTI_PAGE) {
            // dp(30) of padding on each side leaves room for the neighbouring pages. With clipping
            // turned off on both this view and the pager, those pages are drawn inside that
            // padding.
            int side = dp(30);
            setClipChildren(false);
            viewPager.setClipChildren(false);
            viewPager.setClipToPadding(false);
            viewPager.setPadding(side, 0, side, 0);
            viewPager.setPageMargin(dp(10));
        } else {
            viewPager.setPadding(0, 0, 0, 0);
            viewPager.setPageMargin(0);
        }
    }

    public void setPageTransformerStyle(int style) {
        if (style == TRANSFORM_SCALE_IN) {
            viewPager.setPageTransformer(false, (page, position) -> {
                // position is measured from the pager's left padding edge, so a page in the
                // centre slot is at 0 and its neighbours at about -1 and 1.
                float offset = position - (float) viewPager.getPaddingLeft() / Math.max(1, viewPager.getMeasuredWidth()
                        - viewPager.getPaddingLeft() - viewPager.getPaddingRight());
                // Example: a pager 1080 wide with 90 padding per side shifts by 90 / 900 = 0.1.
                // The centred page, at position 0.1, gets offset 0 and scale 1, and a neighbour at
                // 1.1 gets offset 1 and scale 1 - 0.15 = 0.85. Pages farther out stay at
                // MIN_SCALE, and Math.max(1, ...) keeps the divisor above zero before the pager is
                // measured.
                float scale = Math.max(MIN_SCALE, 1 - Math.abs(offset) * (1 - MIN_SCALE));
                page.setScaleY(scale);
            });
        } else {
            viewPager.setPageTransformer(false, null);
        }
    }

    public void setOffScreenPageLimit(int limit) {
        // Values below 1 are raised to 1.
        viewPager.setOffscreenPageLimit(Math.max(1, limit));
    }

    public void setHolderCreator(HolderCreator<VH> holderCreator) {
        this.holderCreator = holderCreator;
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        onPageClickListener = listener;
    }

    /**
     * Shows items (replacing any earlier ones) starting with the first, and starts auto-play.
     */
    public void create(List<T> items) {
        stopLoop();
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        // A new adapter makes the pager drop its old pages and rebuild them from the new data.
        viewPager.setAdapter(new BannerAdapter());
        if (data.size() > 1) {
            // Starting at a multiple of the size puts item 0 in view, with LOOP_FACTOR/2 copies of
            // the list on each side. With 3 items the count is 3000 and the start is 1500, and
            // 1500 % 3 = 0.
            viewPager.setCurrentItem(data.size() * (LOOP_FACTOR / 2), false);
        }
        startLoop();
    }

    private void startLoop() {
        // Needs more than one item: a single page has nowhere to scroll, and an empty list has no
        // page at all.
        if (!playing && data.size() > 1) {
            playing = true;
            handler.postDelayed(autoPlay, INTERVAL_MS);
        }
    }

    private void stopLoop() {
        playing = false;
        handler.removeCallbacks(autoPlay);
    }

    private int dp(int value) {
        // Truncates toward zero: dp(30) at density 2.75 is 82.5, which gives 82 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger down pauses auto-play so the page does not move under the user. Up or cancel
        // resumes it after a full INTERVAL_MS. The event is always passed on to the pager.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopLoop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startLoop();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending callback so the handler stops moving the pager while this view is
        // off the window.
        stopLoop();
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With more than one item the count is the list length times LOOP_FACTOR, so 3 items
            // give 3000 pages. One item gives a single page that does not loop, and no items give
            // none.
            return data.size() > 1 ? data.size() * LOOP_FACTOR : data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key object, so matching a view
            // to its key is an identity check.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Maps the pager position into the list: with 3 items, position 1501 gives item 1.
            // getCount is 0 for an empty list, so this modulo never divides by zero.
            final int realPosition = position % data.size();
            VH holder = holderCreator.createViewHolder();
            View itemView = LayoutInflater.from(container.getContext()).inflate(holder.getLayoutId(), container, false);
            holder.onBind(itemView, data.get(realPosition), realPosition, data.size());
            itemView.setOnClickListener(v -> {
                if (onPageClickListener != null) {
                    onPageClickListener.onPageClick(realPosition);
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages are removed outright, and the next visit inflates and binds a new one.
            container.removeView((View) object);
        }
    }
}
