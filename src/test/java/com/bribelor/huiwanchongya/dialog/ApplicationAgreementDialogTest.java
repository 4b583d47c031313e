package com.bribelor.huiwanchongya.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * First start: the app goes on only after the user agrees; disagreeing closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApplicationAgreementDialogTest {

    private FragmentActivity activity;
    private int agreed;

    @Before
    public void showDialog() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ApplicationAgreementDialog.show(activity.getSupportFragmentManager(), () -> agreed++);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment dialog() {
        return activity.getSupportFragmentManager().findFragmentByTag("ApplicationAgreementDialog");
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void agreeRunsTheCallbackOnceAndCloses() {
        assertNotNull(dialog());
        assertEquals(0, agreed);
        findText(dialog().requireView(), "同意").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, agreed);
        assertNull(dialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void disagreeClosesTheScreenWithoutTheCallback() {
        findText(dialog().requireView(), "不同意").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, agreed);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backDoesNotDismissIt() {
        ((androidx.fragment.app.DialogFragment) dialog()).requireDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialog());
        assertEquals(0, agreed);
    }
}
