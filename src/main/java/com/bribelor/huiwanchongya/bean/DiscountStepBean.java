/*
 * Immutable pair of display strings, an amount and a discount, set once in the constructor and
 * read through the getters.
 */
package com.bribelor.huiwanchongya.bean;

/**
 * 升阶卡的金额和折扣
 */
public class DiscountStepBean {
    public String getMoney_str() {
        return money_str;
    }

    public String getDiscount_str() {
        return discount_str;
    }

    private String money_str;
    private String discount_str;

    public DiscountStepBean(String money_str, String discount_str) {
        this.money_str = money_str;
        this.discount_str = discount_str;

    }
}
