/*
 * Drives a WaveView's horizontal shift from 0 to 1 every 1.5 seconds at constant speed, repeating
 * until cancel. start calls cancel first, so repeated starts never leave two animators updating
 * the same view.
 */
package com.bribelor.huiwanchongya.view;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Runs the endless shift animation of a WaveView between start() and cancel().
 */
public class WaveHelper {

    private final WaveView waveView;
    private ValueAnimator animator;

    public WaveHelper(WaveView waveView) {
        this.waveView = waveView;
    }

    public void start() {
        cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> waveView.setWaveShiftRatio((Float) a.getAnimatedValue()));
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            // Clearing the field makes a second cancel, or a cancel before any start, do nothing.
            animator = null;
        }
    }
}
