package com.bribelor.huiwanchongya.view.shadowviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid lines for a grid of spanCount columns: a line of width px, painted in color, right of every
 * cell but the last column and below every cell but the last row.
 */
public class MineItemDecoration extends RecyclerView.ItemDecoration {

    private final int width;
    private final int spanCount;
    private final Paint paint = new Paint();

    public MineItemDecoration(Context context, int width, int color, int spanCount) {
        this.width = width;
        this.spanCount = spanCount;
        paint.setColor(color);
    }

    private boolean lastColumn(int position) {
        return (position + 1) % spanCount == 0;
    }

    private boolean lastRow(int position, int count) {
        int rows = (count + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Each column gives up the same share of the line widths, so all cells stay equally wide.
        int column = position % spanCount;
        int left = column * width / spanCount;
        int right = width - (column + 1) * width / spanCount;
        int bottom = lastRow(position, state.getItemCount()) ? 0 : width;
        outRect.set(left, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            boolean lastRow = lastRow(position, count);
            if (!lastColumn(position)) {
                int bottom = child.getBottom() + (lastRow ? 0 : width);
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + width, bottom, paint);
            }
            if (!lastRow) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + width, paint);
            }
        }
    }
}
