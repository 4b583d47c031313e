/*
 * Plain holder of the four string fields of a platform-coin recharge.
 */
package com.bribelor.huiwanchongya.bean;

/**
 * 平台币充值参数
 */
public class PTBPayInfo {
    public String money;
    public String uid;
    public String token;
    public String type;//支付方式
}
