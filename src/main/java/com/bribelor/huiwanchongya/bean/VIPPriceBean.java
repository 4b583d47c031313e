package com.bribelor.huiwanchongya.bean;

/**
 * VIP price of a game at one VIP level.
 */
public class VIPPriceBean {
    public String vip_level;
    public String now_price;//现价
    public String original_price;//原价
}
