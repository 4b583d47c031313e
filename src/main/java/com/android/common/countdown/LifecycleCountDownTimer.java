/*
 * Countdown timer that ticks every second and registers itself as a lifecycle observer, so it
 * stops when its owner is destroyed. Each tick hands the raw remaining millis to an optional
 * consumer, then splits them into zero-padded day, hour, minute, second and millisecond strings
 * for an optional interval listener. Finishing runs an optional runnable, and the setters return
 * this for chaining.
 */
package com.android.common.countdown;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Countdown timer that stops when its lifecycle owner is destroyed.
 */
public class LifecycleCountDownTimer extends CountDownTimer implements DefaultLifecycleObserver {

    private OnCountDownTimerListener onCountDownTimerListener;

    private Consumer<Long> onTickListener;

    private Runnable onCountdownEndListener;


    public LifecycleCountDownTimer(@NonNull LifecycleOwner lifecycleOwner,long millisInFuture) {
        // An interval of 1000 is not above 1000, so the base class keeps millisInFuture without
        // its 15 ms extension.
        super(millisInFuture,1000);
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @NonNull
    public LifecycleCountDownTimer setOnTickListener(@NonNull Consumer<Long> tick) {
        this.onTickListener = tick;
        return this;
    }

    @NonNull
    public LifecycleCountDownTimer setOnCountDownTimerListener(@NonNull OnCountDownTimerListener onCountDownTimer) {
        this.onCountDownTimerListener = onCountDownTimer;
        return this;
    }

    @NonNull
    public LifecycleCountDownTimer setOnCountdownEndListener(@NonNull Runnable onCountdownEnd) {
        this.onCountdownEndListener = onCountdownEnd;
        return this;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        if (onTickListener != null) {
            onTickListener.accept(millisUntilFinished);
        }

        int d,h, m, s,ms;
        // Worked example: 90061500 ms gives d=1, h=1, m=1, s=1, ms=500; formatNum pads only below
        // 10, so the strings are "01", "01", "01", "01", "500".
        d = (int) (millisUntilFinished / (24 * 60 * 60 * 1000));
        h = (int) (millisUntilFinished % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
        m = (int) (millisUntilFinished % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000));
        s = (int) (millisUntilFinished % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) % (60 * 1000) / 1000);
        ms = (int) (millisUntilFinished % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) % (60 * 1000) % 1000);

        if (onCountDownTimerListener != null) {
            onCountDownTimerListener.onInterval(formatNum(d),formatNum(h), formatNum(m), formatNum(s),formatNum(ms));
        }
    }

    @Override
    public void onFinish() {
        // With no listener set, the finish passes silently.
        if (onCountdownEndListener != null) {
            onCountdownEndListener.run();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // stop() removes pending ticks and makes pause and restart no-ops; a later start() clears
        // the stop flag.
        super.stop();
    }
}
