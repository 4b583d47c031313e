/*
 * Lays a SideBarView out as a 30 by 270 px strip of 27 rows, each 10 px high, and feeds it
 * synthetic touches at chosen heights. Every letter passed to the words-change listener is
 * recorded in order. A touch at y falls in row y / 10, so y 25 is row 2, "C"; heights above or
 * below the strip clamp to "A" or "#". Letters set from code must not reach the listener.
 */
package com.bribelor.huiwanchongya.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The A-Z index of the game pickers: the touched row's letter is reported, so the list can jump
 * to the games starting with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SideBarViewTest {

    private SideBarView bar;
    /**
     * Records, in order, each letter the bar passes to its listener.
     */
    private final List<String> reported = new ArrayList<>();

    @Before
    public void layOut() {
        bar = new SideBarView(RuntimeEnvironment.getApplication());
        // 27 rows (A-Z and #) of 10 px each.
        bar.measure(View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(270, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 30, 270);
        bar.setOnWordsChangeListener(reported::add);
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x 15 is the middle of the strip; only y picks the row.
        MotionEvent event = MotionEvent.obtain(now, now, action, 15, y, 0);
        bar.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pressReportsTheLetterOfItsRow() {
        touch(MotionEvent.ACTION_DOWN, 5);
        touch(MotionEvent.ACTION_UP, 5);
        // y 25 is row 2, "C"; y 265 is row 26, the last row "#".
        touch(MotionEvent.ACTION_DOWN, 25);
        touch(MotionEvent.ACTION_UP, 25);
        touch(MotionEvent.ACTION_DOWN, 265);
        assertEquals(List.of("A", "C", "#"), reported);
    }

    @Test
    public void dragReportsEachNewLetterOnceAndClampsAtTheEnds() {
        // y -40 lies above the strip and clamps to "A".
        touch(MotionEvent.ACTION_DOWN, -40);
        // y 3 is still row 0, "A", so nothing new is reported; y 14 then enters row 1, "B".
        touch(MotionEvent.ACTION_MOVE, 3);
        touch(MotionEvent.ACTION_MOVE, 14);
        touch(MotionEvent.ACTION_MOVE, 16);
        // y 16 stays in "B"; y 500 lies below the strip and clamps to "#".
        touch(MotionEvent.ACTION_MOVE, 500);
        assertEquals(List.of("A", "B", "#"), reported);
    }

    @Test
    public void highlightingFromTheListDoesNotReport() {
        bar.setTouchIndex("M");
        assertEquals(0, reported.size());
        // Pressing the highlighted letter still reports it.
        touch(MotionEvent.ACTION_DOWN, 125);
        assertEquals(List.of("M"), reported);
    }
}
