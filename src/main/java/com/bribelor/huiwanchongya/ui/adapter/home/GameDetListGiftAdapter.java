/*
 * Feeds gift rows to an adapter-backed list view. For each row a DanGiftHolder is created or
 * reused, given the GiftInfo at that position with the hosting Activity, and handed the shared
 * ReceiveGiftListener.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bribelor.huiwanchongya.bean.GiftInfo;
import com.bribelor.huiwanchongya.callback.ReceiveGiftListener;
import com.bribelor.huiwanchongya.ui.holder.DanGiftHolder;

import java.util.ArrayList;
import java.util.List;

public class GameDetListGiftAdapter extends BaseAdapter {

    /**
     * Public, and replaced rather than copied by setList, so the adapter and its caller share one
     * list object.
     */
    public List<GiftInfo> list = new ArrayList<>();
    private final Activity con;
    public ReceiveGiftListener onClickListener;

    public GameDetListGiftAdapter(Activity con){
        this.con=con;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses the holder kept in the recycled view's tag, and makes a new one only when no view
        // is passed in.
        DanGiftHolder holder=null;
        if (view==null){
            holder=new DanGiftHolder();

        }else {
            holder=(DanGiftHolder)view.getTag();
        }
        holder.setData(list.get(i),i,con);
        // The listener is set again on every bind, so one given later through setOnReceiveListener
        // reaches rows bound after that; until then it may be null.
        holder.setOnReceiveListener(onClickListener);
        return holder.getContentView();

    }

    public void setList(List<GiftInfo> list) {
        this.list = list;
        notifyDataSetChanged();

    }

    public void setOnReceiveListener(ReceiveGiftListener listener) {
        onClickListener = listener;
    }

    public List<GiftInfo> getList() {
        return list;
    }
}
