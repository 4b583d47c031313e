/*
 * Callback receiving the HomeGamePage.Type of a clicked home game entry.
 */
package com.bribelor.huiwanchongya.callback;

import com.bribelor.huiwanchongya.bean.home.HomeGamePage;

/**
 * Description: 监听项点击事件
 */

public interface ItemClickListener {

    void onItemClick(HomeGamePage.Type type);
}
