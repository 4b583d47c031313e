package com.android.common.countdown;

/**
 * OnCountDownTimer Listener. Send timer items as string.
 */
public interface OnCountDownTimerListener {

    /**
     * Each value is zero-padded to at least two digits.
     */
    void onInterval(String days, String hours, String minutes, String seconds, String millisecond);
}
