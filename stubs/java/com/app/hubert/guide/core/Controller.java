// Stand-in for NewbieGuide (com.app.hubert.guide), not served here: only the members this app calls.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

import java.util.ArrayList;
import java.util.List;

/**
 * A guide on screen: a full-screen layer added to the activity's decor view that dims everything
 * but the page's highlighted views and shows the page's layout. A tap goes to the next page; after
 * the last one the layer is removed. A labelled guide is recorded as shown in SharedPreferences.
 */
public class Controller {

    private static final String PREFS = "NewbieGuide";
    private static final int DIM_COLOR = 0xB2000000;

    private final Builder builder;
    private ViewGroup decor;
    private GuideLayout layer;
    private int index;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void show() {
        Activity activity = builder.fragment.getActivity();
        if (activity == null || activity.isFinishing() || builder.pages.isEmpty() || layer != null) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A null label only skips the once-only record here, so such a guide shows on every call.
        // The library's Builder.show() instead throws an IllegalArgumentException when no label is
        // set.
        boolean once = !builder.alwaysShow && builder.label != null;
        if (once && prefs.getBoolean(builder.label, false)) {
            return;
        }
        decor = (ViewGroup) activity.getWindow().getDecorView();
        layer = new GuideLayout(activity);
        layer.setOnClickListener(v -> next());
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        index = 0;
        layer.setPage(builder.pages.get(0));
        if (once) {
            prefs.edit().putBoolean(builder.label, true).apply();
        }
        OnGuideChangedListener listener = builder.listener;
        if (listener != null) {
            listener.onShowed(this);
        }
    }

    private void next() {
        if (index + 1 < builder.pages.size()) {
            index++;
            layer.setPage(builder.pages.get(index));
        } else {
            remove();
        }
    }

    void remove() {
        if (layer == null) {
            return;
        }
        decor.removeView(layer);
        layer = null;
        OnGuideChangedListener listener = builder.listener;
        if (listener != null) {
            listener.onRemoved(this);
        }
    }

    private static class GuideLayout extends FrameLayout {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF rect = new RectF();
        private final int[] own = new int[2];
        private final int[] target = new int[2];
        private final List<HighLight> highLights = new ArrayList<>();

        GuideLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            paint.setColor(DIM_COLOR);
        }

        void setPage(GuidePage page) {
            removeAllViews();
            highLights.clear();
            highLights.addAll(page.getHighLights());
            if (page.getLayoutRes() != 0) {
                LayoutInflater.from(getContext()).inflate(page.getLayoutRes(), this, true);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.INVERSE_WINDING);
            getLocationOnScreen(own);
            for (HighLight h : highLights) {
                View view = h.getView();
                if (view == null || view.getWidth() == 0) {
                    continue;
                }
                view.getLocationOnScreen(target);
                float left = target[0] - own[0];
                float top = target[1] - own[1];
                int pad = h.getPadding();
                if (h.getShape() == HighLight.Shape.CIRCLE) {
                    float r = Math.max(view.getWidth(), view.getHeight()) / 2f + pad;
                    path.addCircle(left + view.getWidth() / 2f, top + view.getHeight() / 2f, r, Path.Direction.CW);
                } else {
                    rect.set(left - pad, top - pad, left + view.getWidth() + pad, top + view.getHeight() + pad);
                    path.addRoundRect(rect, h.getRound(), h.getRound(), Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
