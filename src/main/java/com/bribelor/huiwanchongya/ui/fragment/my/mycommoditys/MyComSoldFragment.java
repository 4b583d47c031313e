/*
 * Same listing page as the base, requesting business status 3 only.
 */
package com.bribelor.huiwanchongya.ui.fragment.my.mycommoditys;

/**
 * 我的商品 - 已售出.
 */
public class MyComSoldFragment extends MyComTobeReviewedFragment {
    @Override
    protected String getBusinessStatus() {
        return "3";
    }
}
