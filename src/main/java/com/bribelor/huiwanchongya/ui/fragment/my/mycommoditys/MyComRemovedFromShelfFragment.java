/*
 * Same listing page as the base, requesting business status 4 only.
 */
package com.bribelor.huiwanchongya.ui.fragment.my.mycommoditys;

/**
 * 我的商品 - 已下架.
 */
public class MyComRemovedFromShelfFragment extends MyComTobeReviewedFragment {
    @Override
    protected String getBusinessStatus() {
        return "4";
    }
}
