package com.android.common.countdown;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Schedule a countdown until a time in the future, with
 * regular notifications on intervals along the way.
 *
 * <p>
 * Example of showing a 30 second countdown in a text field:
 *
 * <pre class="prettyprint">
 * new CountDownTimer(30000, 1000) {
 *
 *     public void onTick(long millisUntilFinished) {
 *         mTextField.setText(&quot;seconds remaining: &quot; + millisUntilFinished / 1000);
 *     }
 *
 *     public void onFinish() {
 *         mTextField.setText(&quot;done!&quot;);
 *     }
 *  }.start();
 * </pre>
 *
 * <p>
 * The calls to {@link #onTick(long)} are synchronized to this object so that
 * one call to {@link #onTick(long)} won't ever occur before the previous
 * callback is complete. This is only relevant when the implementation of
 * {@link #onTick(long)} takes an amount of time to execute that is significant
 * compared to the countdown interval.
 */
public abstract class CountDownTimer {

    /**
     * Total countdown duration in millis used by {@link #start()}.
     */
    private final long millisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long countdownInterval;

    /**
     * 停止倒计时
     */
    private boolean isStop = false;

    /**
     * 暂停倒计时
     */
    private boolean isPause = false;

    /**
     * 是否已到达结束时间
     */
    private boolean isFinishing = false;

    /**
     * Absolute deadline on the elapsedRealtime clock.
     */
    private long stopTimeInFuture;

    /**
     * Milliseconds left at pause time, later passed to start.
     */
    private long pauseTimeInFuture;

    private static final int MSG = 1;

    public CountDownTimer(long millisInFuture) {
        this(millisInFuture,1000);
    }

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    public CountDownTimer(long millisInFuture, long countDownInterval) {
        // Intervals above 1000 ms add 15 ms to the duration. For example, 30000 with a 2000
        // interval becomes 30015.
        this.millisInFuture = countDownInterval > 1000 ? millisInFuture + 15 : millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void stop() {
        isStop = true;
        // The isStop flag also drops a message that has already been dispatched.
        mHandler.removeMessages(MSG);
    }


    public final synchronized void start() {
        start(millisInFuture);
    }

    /**
     * Start the countdown.
     */
    public synchronized void start(long millisInFuture) {
        isStop = false;
        isPause = false;
        if (millisInFuture <= 0) {
            // A duration of zero or less finishes at once, on the caller's thread, without setting
            // isFinishing.
            onFinish();
            return;
        }
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes.
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        // The first tick is sent with no delay.
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
    }

    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * 暂停倒计时，记录剩余时间
     */
    public final synchronized void pause() {
        if(isStop){
            return;
        }
        isPause = true;
        // For example, deadline 50000 and now 42000 keeps 8000. If the value is zero or less,
        // restart finishes immediately.
        pauseTimeInFuture = stopTimeInFuture - SystemClock.elapsedRealtime();
        mHandler.removeMessages(MSG);
    }

    /**
     * 恢复
     */
    public final synchronized void restart() {
        if(isStop){
            return;
        }
        // Without a prior pause, restart does nothing.
        if(isPause){
            isPause = false;
            start(pauseTimeInFuture);
        }
    }

    /**
     * 是否已到达结束时间
     */
    public final synchronized boolean isFinishing(){
        return isFinishing;
    }

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    /**
     * Pads values below 10 to two digits: 7 gives "07", 123 stays "123".
     */
    public String formatNum(int dateTime) {
        if (dateTime < 10) {
            return "0" + dateTime;
        }
        return String.valueOf(dateTime);
    }

    /**
     * The main looper runs every tick and onFinish on the UI thread, whichever thread started the
     * timer.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            // Holds the same lock as stop and pause, so they cannot interleave with a tick.
            synchronized (CountDownTimer.this) {
                if (isStop || isPause) {
                    return;
                }

                final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    isFinishing = true;
                    // No message is rescheduled, so onFinish fires once.
                    onFinish();
                } else {
                    isFinishing = false;
                    final long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + countdownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) {
                        // For example, with a 1000 interval and an onTick that took 2300, -1300
                        // becomes -300 and then 700.
                        delay += countdownInterval;
                    }
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };

}
