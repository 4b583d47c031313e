// Stand-in for NewbieGuide (com.app.hubert.guide), not served here: only the members this app calls.
package com.app.hubert.guide.model;

import android.view.View;

/**
 * A view left uncovered by the guide's dim layer, in the given shape.
 */
public class HighLight {

    public enum Shape {
        CIRCLE, ROUND_RECTANGLE
    }

    private final View view;
    private final Shape shape;
    private final int round;
    private final int padding;

    HighLight(View view, Shape shape, int round, int padding) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
    }

    public View getView() {
        return view;
    }

    public Shape getShape() {
        return shape;
    }

    public int getRound() {
        return round;
    }

    public int getPadding() {
        return padding;
    }
}
