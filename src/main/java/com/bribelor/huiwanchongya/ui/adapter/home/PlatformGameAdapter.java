/*
 * Feeds a ListView of platform download entries and passes download progress on to the rows.
 * getView creates or reuses a PlatformDowmHolder for each row, binds the row's PlatformDownInfo
 * and the retry listener, and records every newly created holder in mHolders. After start
 * registers the adapter with the DownloadManager singleton, each state change is handed to every
 * recorded holder through Refresh; delete removes that registration, and State asks every holder
 * to check its install status again.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bribelor.huiwanchongya.bean.PlatformDownInfo;
import com.bribelor.huiwanchongya.callback.DownRetryListener;
import com.bribelor.huiwanchongya.ui.activity.home.DownPlatformGameActivity;
import com.bribelor.huiwanchongya.ui.holder.PlatformDowmHolder;
import com.bribelor.huiwanchongya.view.RadiusImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import manager.DownloadManager;
import manager.DownloadObserver;

public class PlatformGameAdapter extends BaseAdapter implements DownloadObserver {
    private Activity context;
    private DownPlatformGameActivity activity;
    private List<PlatformDownInfo> giftBeanList;
    /**
     * Holders are added here and never removed, so notifications reach every holder created during
     * the adapter's life, including recycled ones that now show other rows.
     */
    private List<PlatformDowmHolder> mHolders = new LinkedList<PlatformDowmHolder>();
    private DownloadListenerClick downloadListenerClick;
    private boolean IsDownloadPlatform; //是否是下平台游戏。
    private DownRetryListener downRetryListener;

    public PlatformGameAdapter(Activity context) {
        this.context = context;
        // The cast throws ClassCastException unless the adapter is created from a
        // DownPlatformGameActivity.
        activity = (DownPlatformGameActivity) context;
    }

    public boolean isDownloadPlatform() {
        return IsDownloadPlatform;
    }

    public void setDownloadPlatform(boolean downloadPlatform) {
        IsDownloadPlatform = downloadPlatform;
    }

    public void setDownRetryListener(DownRetryListener downRetryListener) {
        this.downRetryListener = downRetryListener;
    }

    /**
     * Replaces the list and redraws at once; a null list shows no rows because getCount returns 0.
     */
    public void setData(ArrayList<PlatformDownInfo> giftBeanList) {
        this.giftBeanList = giftBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return giftBeanList == null ? 0 : giftBeanList.size();
    }


    @Override
    public PlatformDownInfo getItem(int position) {
        return giftBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlatformDowmHolder holder;
        //如果convertView为null，说明没有可复用的布局，那么就创建一个新的布局。
        if (convertView == null) {
            holder = new PlatformDowmHolder();
            // Each new holder is recorded so that onDownloadStateChanged and State reach it. The
            // else branch relies on the holder's content view carrying that holder as its tag.
            mHolders.add(holder);


        } else {
            //如果convertView不为null，则复用convertView，
            // 但是每次都需要重新绑定数据，
            // 通过getTag获取View对应的holder。
            holder = (PlatformDowmHolder) convertView.getTag();
        }

        // Data and listener are bound again on every call because a reused holder may have shown a
        // different position before.
        holder.setData(giftBeanList.get(position), position, context);
        holder.setDownRetryListener(downRetryListener);

        return holder.getContentView();
    }

    public interface DownloadListenerClick {
        void onDownloadClick(RadiusImageView radiusImageView, PlatformDownInfo appInfo);
    }

    /**
     * The same appInfo is passed to all holders, and each Refresh call receives it whichever row
     * that holder currently shows.
     */
    @Override
    public void onDownloadStateChanged(DownloadManager downloadManager, PlatformDownInfo appInfo) {
        ListIterator<PlatformDowmHolder> itr = mHolders.listIterator();
        while (itr.hasNext()) {
            itr.next().Refresh(appInfo);
        }
    }

    /**
     * Download changes reach the rows only after this registration; delete undoes it.
     */
    public void start() {
        DownloadManager.getInstance().addObserver(this);
    }

    public void delete() {
        DownloadManager.getInstance().deleteObserver(this);
    }

    public void State() {
        ListIterator<PlatformDowmHolder> itr = mHolders.listIterator();
        while (itr.hasNext()) {
            itr.next().checkInstalled();
        }

    }

    public void setDownloadListener(DownloadListenerClick downloadListenerClick) {
        this.downloadListenerClick = downloadListenerClick;
    }


}
