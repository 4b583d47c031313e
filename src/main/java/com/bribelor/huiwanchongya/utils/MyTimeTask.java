package com.bribelor.huiwanchongya.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a TimerTask at a fixed period on its own timer thread until stopped.
 */
public class MyTimeTask {

    private Timer timer;
    private final TimerTask task;
    private final long time;

    public MyTimeTask(long time, TimerTask task) {
        this.task = task;
        this.time = time;
    }

    /** First run at once, then every period. */
    public void start() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    task.run();
                }
            }, 0, time);
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
}
