/*
 * Carries the six string fields of a mobile payment request, the signature included, exactly as
 * received.
 */
package com.bribelor.huiwanchongya.bean;

/**
 * 微信支付参数
 */
public class WXPayInfo {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
}
