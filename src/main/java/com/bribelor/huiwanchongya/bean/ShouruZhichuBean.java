package com.bribelor.huiwanchongya.bean;

/**
 * One income or expense row of the wallet.
 */
public class ShouruZhichuBean {
    public String message;//说明
    public String money;//金额
    public int time;//时间
}
