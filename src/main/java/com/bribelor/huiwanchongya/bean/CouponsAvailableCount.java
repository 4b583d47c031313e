package com.bribelor.huiwanchongya.bean;

/**
 * Gson bean of v3.coupon/myPayCouponCount: data is the number of usable coupons.
 */
public class CouponsAvailableCount {

    private int data;

    public int getData() {
        return data;
    }
}
