/*
 * Same listing page as the base, requesting status 5; rows open editing.
 */
package com.bribelor.huiwanchongya.ui.fragment.my.mycommoditys;

/**
 * 我的商品 - 已驳回.
 */
public class MyComRejectedFragment extends MyComTobeReviewedFragment {
    @Override
    protected String getBusinessStatus() {
        return "5";
    }
}
