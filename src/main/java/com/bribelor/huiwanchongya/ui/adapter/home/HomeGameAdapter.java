/*
 * Backs a list-style AdapterView with at most five AppInfo entries, handing each row's view
 * building and binding to a HomeGameLabelHolder that getView either creates or recovers from a
 * recycled view.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bribelor.huiwanchongya.bean.home.AppInfo;
import com.bribelor.huiwanchongya.ui.holder.HomeGameLabelHolder;

import java.util.LinkedList;
import java.util.List;

public class HomeGameAdapter extends BaseAdapter {

    private List<AppInfo> giftBeanList;

    private Activity context;


    private List<HomeGameLabelHolder> mHolders = new LinkedList<>();


    public HomeGameAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Swaps the list without notifying, so the view changes only on its next refresh; setList does
     * the same and notifies.
     */
    public void setData(List<AppInfo> list) {
        giftBeanList = list;
    }

    public void setList(List<AppInfo> list) {
        giftBeanList = list;
        notifyDataSetChanged();
    }

    public List<AppInfo> getList(){
        return giftBeanList;
    }

    @Override
    public int getCount() {
        if (giftBeanList==null)
            return 0;
        // Caps the count at five: a list of 8 shows entries 0 to 4, and a null list shows nothing.
        return giftBeanList.size()>5?5:giftBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return giftBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        HomeGameLabelHolder holder;

        // A recycled view must carry its holder as its tag, because the cast below reads the
        // holder back from there.
        if (view == null) {
            holder = new HomeGameLabelHolder();
            mHolders.add(holder);
        } else {
            holder = (HomeGameLabelHolder) view.getTag();
        }
        holder.setData(giftBeanList.get(i),i, context);
        return holder.getContentView();
    }
}
