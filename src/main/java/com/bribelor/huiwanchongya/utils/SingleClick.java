/*
 * Throttles clicks with one static timestamp that all callers share.
 */
package com.bribelor.huiwanchongya.utils;

/**
 * 避免短时间内多次点击触发
 */
public class SingleClick {
    private static long lastTime = 0;
    private static final int DEFAULT_TIME = 1000;

    /**
     * 判断是否在时间差内触发的
     *
     * @return true为是，false为否
     */
    public static boolean isSingle() {
        long nowTime = System.currentTimeMillis();
        long space = nowTime - lastTime;
        // Returns true when called within 1000 ms of the previous call. For example, calls at 0
        // and 600 ms give true for the second.
        boolean isSingle = space <= DEFAULT_TIME;
        // The timestamp updates even on a throttled call, so steady rapid clicks stay blocked.
        lastTime = nowTime;
        return isSingle;
    }
}
