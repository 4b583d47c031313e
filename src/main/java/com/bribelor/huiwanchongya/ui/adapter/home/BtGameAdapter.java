/*
 * Feeds a list of AppInfo games to a list view, with each row drawn by a HomeGameHolder. getView
 * creates a holder when no recycled view is given; otherwise it takes the holder from the recycled
 * view's tag. It then pushes the item, its position and the activity into the holder and returns
 * the holder's content view. setData swaps the list without a refresh, while setList also
 * refreshes; both keep the caller's list object.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bribelor.huiwanchongya.bean.home.AppInfo;
import com.bribelor.huiwanchongya.ui.holder.HomeGameHolder;

import java.util.LinkedList;
import java.util.List;

public class BtGameAdapter extends BaseAdapter {
    private Activity context;
    private List<AppInfo> giftBeanList;
    private List<HomeGameHolder> mHolders = new LinkedList<>();

    public BtGameAdapter(Activity con) {
        this.context = con;
    }

    public void setData(List<AppInfo> giftBeanList) {
        this.giftBeanList = giftBeanList;
    }

    public void setList(List<AppInfo> mList) {
        this.giftBeanList = mList;
        notifyDataSetChanged();
    }

    public List<AppInfo> getList() {
        return giftBeanList;
    }

    @Override
    public int getCount() {
        // Before any list is set, a null list counts as zero rows.
        return giftBeanList == null ? 0 : giftBeanList.size();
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
        HomeGameHolder holder;
        if (convertView == null) {
            holder = new HomeGameHolder();
            mHolders.add(holder);
        } else {
            // The recycled view's tag is cast to HomeGameHolder, so every content view returned
            // here must carry its holder as tag.
            holder = (HomeGameHolder) convertView.getTag();
        }
        holder.setData(giftBeanList.get(position), position, context);//同步数据，刷新视图
        return holder.getContentView();
    }
}
