package com.bribelor.huiwanchongya.ui.activity.my;

/**
 * Shows how coupons are used: the agreement screen with the page the server hands out for
 * v3.game/about, a="coupon".
 */
public class HowToUseActivity extends UserAgreementActivity {

    @Override
    protected String pageKey() {
        return "coupon";
    }

    @Override
    protected String pageTitle() {
        return "优惠券使用说明";
    }
}
