/*
 * Fills a ListView with PlatformDownInfo rows through PlatformPayHolder, creating a holder for
 * each new row view and reusing it through the view's tag. Unlike PlatformGameAdapter it does not
 * observe downloads and keeps no listeners.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bribelor.huiwanchongya.bean.PlatformDownInfo;
import com.bribelor.huiwanchongya.ui.holder.PlatformPayHolder;

import java.util.LinkedList;
import java.util.List;

public class PlatformGamePayAdapter extends BaseAdapter {
    private Activity context;
    private List<PlatformDownInfo> giftBeanList;


    private List<PlatformPayHolder> mHolders = new LinkedList<PlatformPayHolder>();


    public PlatformGamePayAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Only swaps the list reference; the caller has to call notifyDataSetChanged for the ListView
     * to show the new rows.
     */
    public void setData(List<PlatformDownInfo> giftBeanList) {
        this.giftBeanList = giftBeanList;
    }

    @Override
    public int getCount() {
        return giftBeanList == null ? 0 : giftBeanList.size();
    }


    @Override
    public Object getItem(int position) {
        return giftBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlatformPayHolder holder;
        //如果convertView为null，说明没有可复用的布局，那么就创建一个新的布局。
        if (convertView == null) {
            holder = new PlatformPayHolder();
            mHolders.add(holder);


        } else {
            //如果convertView不为null，则复用convertView，
            // 但是每次都需要重新绑定数据，
            // 通过getTag获取View对应的holder。
            holder = (PlatformPayHolder) convertView.getTag();
        }

        // A reused holder is bound again here, because its view may have shown another position
        // before.
        holder.setData(giftBeanList.get(position), position, context);

        return holder.getContentView();
    }

}
