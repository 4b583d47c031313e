package com.bribelor.huiwanchongya.ui.adapter.my;

import android.app.Activity;

import manager.DownloadManager;

/**
 * Activity messages (type 1): the same rows as the system notices, and reading one refreshes the
 * unread-activity badge.
 */
public class ActiveMessageAdapter extends NoticeMessageAdapter {

    public ActiveMessageAdapter(Activity mContext) {
        super(mContext);
    }

    @Override
    protected void refreshBadge() {
        DownloadManager.getInstance().getActiveNum();
    }
}
