/*
 * Same listing page as the base, requesting business status 2 only.
 */
package com.bribelor.huiwanchongya.ui.fragment.my.mycommoditys;

/**
 * 我的商品 - 已上架.
 */
public class MyComPutOnTheShelfFragment extends MyComTobeReviewedFragment {
    @Override
    protected String getBusinessStatus() {
        return "2";
    }
}
