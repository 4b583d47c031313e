/*
 * Holds a single order-information string for a payment request, kept as received.
 */
package com.bribelor.huiwanchongya.bean;

/**
 * 支付宝支付参数
 */
public class ZFBPayInfo {
    public String orderInfo;//订单信息串
}
