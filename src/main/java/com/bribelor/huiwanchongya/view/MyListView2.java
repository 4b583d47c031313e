/*
 * A ListView for use inside a scrolling grandparent. On touch down it asks the grandparent not to
 * intercept. During a move it hands control back once the list can no longer scroll in the drag
 * direction.
 */
package com.bribelor.huiwanchongya.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView2 extends ListView {
    /**
     * Y of the previous dispatched event, used to tell the direction of each move.
     */
    private float lastY;

    public MyListView2(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A finger moving up needs the list to scroll toward its end (direction 1). When it
            // can't, the grandparent may intercept and the event is not dispatched, which also
            // leaves lastY unchanged.
            if (lastY > event.getY()) {     //used for up detection
                if (canScrollList(1)) {
                } else {
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }

            } else if (event.getY() > lastY) {    //used for down detection
                if (canScrollList(-1)) {
                } else {
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }

            }
        }
        lastY = event.getY();
        return super.dispatchTouchEvent(event);
    }
}
