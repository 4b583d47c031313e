/*
 * Backs a ListView with PlatformDownInfo rows. getView renders each row with a
 * PlatformDownManagerHolder: it makes a new one or takes the one in the recycled view's tag, then
 * passes in the row's data, position and activity. setList swaps the list reference and refreshes
 * the view. The list field is public and getList returns it directly, so callers share the same
 * list.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bribelor.huiwanchongya.bean.PlatformDownInfo;
import com.bribelor.huiwanchongya.ui.holder.PlatformDownManagerHolder;

import java.util.ArrayList;
import java.util.List;

public class MyGameListAdapter extends BaseAdapter{
    private final Activity con;
    public List<PlatformDownInfo> list=new ArrayList<>();

    public MyGameListAdapter(Activity con){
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
        PlatformDownManagerHolder holder;

        if (view==null) {
            holder=new PlatformDownManagerHolder();
        }else {
            // Relies on each recycled view carrying its PlatformDownManagerHolder as its tag.
            holder= (PlatformDownManagerHolder) view.getTag();
        }
            holder.setData(list.get(i), i,con);
        return holder.getContentView();
    }

    public void setList(List<PlatformDownInfo>list){
        // Keeps the caller's list, not a copy, so later changes to it appear on the next refresh.
        this.list=list;
        notifyDataSetChanged();
    }
    public List<PlatformDownInfo>getList(){
        return list;
    }
}
