/*
 * Lists download entries (PlatformDownInfo) through PlatformDownManagerHolder rows, and also
 * observes the DownloadManager singleton. start registers this adapter and delete removes it.
 * While it is registered, each download state change is passed to every holder created so far, as
 * long as the static isRefresh flag is true. State calls an() on all those holders.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bribelor.huiwanchongya.bean.PlatformDownInfo;
import com.bribelor.huiwanchongya.ui.holder.PlatformDownManagerHolder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import manager.DownloadManager;
import manager.DownloadObserver;

public class DownLoadListAdapter extends BaseAdapter implements DownloadObserver {
    private List<PlatformDownInfo> giftBeanList = new ArrayList<>();
    private Activity context;
    /**
     * Each holder created in getView is kept for the adapter's lifetime, so notifications also
     * reach holders whose rows have scrolled away.
     */
    private List<PlatformDownManagerHolder> mHolders = new LinkedList<>();
    /**
     * Static, so the flag is shared by every instance. While it is false, state changes still
     * arrive but are not passed on to any holder.
     */
    public static boolean isRefresh = true;//用于监听是否刷新

    public DownLoadListAdapter(Activity con) {
        this.context = con;
    }

    public void setData(List<PlatformDownInfo> giftBeanList) {
        this.giftBeanList = giftBeanList;
    }

    @Override
    public int getCount() {
        // The list starts empty; after setData(null) this call throws NullPointerException.
        return giftBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return giftBeanList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlatformDownManagerHolder holder;
        if (convertView == null) {
            holder = new PlatformDownManagerHolder();
            mHolders.add(holder);
        } else {
            // Expects each content view to carry its PlatformDownManagerHolder as tag, the same
            // way BtGameAdapter expects HomeGameHolder.
            holder = (PlatformDownManagerHolder) convertView.getTag();
        }
        holder.setData(giftBeanList.get(position), position, context);//同步数据，刷新视图
        return holder.getContentView();
    }

    /**
     * 遍历所有holder，允许刷新时用新的下载信息刷新每个holder
     */
    @Override
    public void onDownloadStateChanged(DownloadManager downloadManager, PlatformDownInfo downLoadContent) {

        // The same changed entry goes to every holder, whichever row that holder currently shows.
        ListIterator<PlatformDownManagerHolder> iterator = mHolders.listIterator();
        while (iterator.hasNext()) {
            PlatformDownManagerHolder holder = iterator.next();

            if (isRefresh) {
                Log.e("Adapter里是否调用了Holder的刷新","true");
                holder.Refresh(downLoadContent);
            }


        }

    }


    /**
     * 注册Adapter的监听事件
     */
    public void start() {
        // Call this before download changes should reach the rows, and balance it with delete.
        DownloadManager.getInstance().addObserver(this);
    }

    /**
     * 删除Adapter的监听事件
     */
    public void delete() {
        DownloadManager.getInstance().deleteObserver(this);
    }

    /**
     * 遍历所有holder，调用其an()
     */
    public void State() {

        // Walks every holder created so far, including rows not currently shown.
        ListIterator<PlatformDownManagerHolder> iterator1 = mHolders.listIterator();
        while (iterator1.hasNext()) {
            PlatformDownManagerHolder holder = iterator1.next();
            holder.an();
        }

    }


    /**
     * Replaces the list by reference and refreshes; getList returns that same object.
     */
    public void setList(List<PlatformDownInfo> mList) {
        this.giftBeanList = mList;
        notifyDataSetChanged();
    }

    public List<PlatformDownInfo> getList() {
        return giftBeanList;
    }


}
