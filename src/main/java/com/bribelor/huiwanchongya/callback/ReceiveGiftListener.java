/*
 * Callback handing a whole GiftInfo object to onReceiveGiftListener.
 */
package com.bribelor.huiwanchongya.callback;

import com.bribelor.huiwanchongya.bean.GiftInfo;

public interface ReceiveGiftListener {
    void onReceiveGiftListener(GiftInfo giftInfo);
}
