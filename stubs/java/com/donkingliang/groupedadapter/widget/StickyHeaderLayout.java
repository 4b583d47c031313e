// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter), not served here: only the members this app calls.
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * Wraps a RecyclerView with a GroupedRecyclerViewAdapter; while sticky, the header of the group at
 * the top stays pinned above the list and is pushed up by the next group's header.
 */
public class StickyHeaderLayout extends FrameLayout {

    private boolean sticky = true;
    private RecyclerView recyclerView;
    private FrameLayout stickyLayout;
    private BaseViewHolder stickyHolder;
    private int stickyPosition = RecyclerView.NO_POSITION;
    private RecyclerView.Adapter<?> observedAdapter;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            stickyPosition = RecyclerView.NO_POSITION;
            post(StickyHeaderLayout.this::updateSticky);
        }
    };

    public StickyHeaderLayout(Context context) {
        super(context);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
        updateSticky();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // The library's StickyHeaderLayout throws IllegalArgumentException unless its only direct
        // child is a RecyclerView, while this stub accepts any number of children of any type and
        // keeps only the first RecyclerView.
        if (recyclerView == null && child instanceof RecyclerView) {
            recyclerView = (RecyclerView) child;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    updateSticky();
                }
            });
            stickyLayout = new FrameLayout(getContext());
            super.addView(stickyLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void updateSticky() {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != observedAdapter) {
            if (observedAdapter != null) {
                observedAdapter.unregisterAdapterDataObserver(dataObserver);
            }
            observedAdapter = adapter;
            if (adapter != null) {
                adapter.registerAdapterDataObserver(dataObserver);
            }
            clearSticky();
        }
        if (!sticky || !(adapter instanceof GroupedRecyclerViewAdapter) || recyclerView.getChildCount() == 0) {
            clearSticky();
            return;
        }
        GroupedRecyclerViewAdapter grouped = (GroupedRecyclerViewAdapter) adapter;
        int first = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
        int headerPosition = first;
        while (headerPosition >= 0 && grouped.getItemViewType(headerPosition) != GroupedRecyclerViewAdapter.TYPE_HEADER) {
            headerPosition--;
        }
        if (headerPosition < 0) {
            clearSticky();
            return;
        }
        if (stickyHolder == null) {
            stickyHolder = grouped.createViewHolder(recyclerView, GroupedRecyclerViewAdapter.TYPE_HEADER);
            stickyLayout.addView(stickyHolder.itemView);
        }
        if (headerPosition != stickyPosition) {
            grouped.bindViewHolder(stickyHolder, headerPosition);
            stickyPosition = headerPosition;
        }
        stickyLayout.setVisibility(VISIBLE);
        // The next group's header pushes the pinned one up as it reaches it.
        float offset = 0;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int pos = recyclerView.getChildAdapterPosition(child);
            if (pos > headerPosition && pos != RecyclerView.NO_POSITION
                    && grouped.getItemViewType(pos) == GroupedRecyclerViewAdapter.TYPE_HEADER) {
                offset = Math.min(0, child.getTop() - stickyLayout.getHeight());
                break;
            }
        }
        stickyLayout.setTranslationY(offset);
    }

    private void clearSticky() {
        if (stickyLayout != null) {
            stickyLayout.removeAllViews();
            stickyLayout.setVisibility(GONE);
        }
        stickyHolder = null;
        stickyPosition = RecyclerView.NO_POSITION;
    }
}
