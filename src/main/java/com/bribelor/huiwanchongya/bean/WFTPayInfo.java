/*
 * Holds the single token id returned for a payment through this provider.
 */
package com.bribelor.huiwanchongya.bean;

/**
 * 威富通支付参数
 */
public class WFTPayInfo {
    public String tokenId;
}
