/*
 * Backs a ListView with AppInfo rows, each drawn by a HomeGameHolder. getView reuses the holder
 * from the recycled view's tag or makes a new one, then fills it with the row's data, position and
 * activity. setList swaps the list and refreshes the view. setData only swaps the list, so the
 * caller must call notifyDataSetChanged itself. getCount treats a null list as empty.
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

/**
 * 游戏Adapter
 */
public class NormalGameAdapter extends BaseAdapter {

    private Activity context;

    private List<AppInfo> giftBeanList;
    /**
     * Every holder that getView creates is added here. Nothing in this class removes or reads
     * them.
     */
    private List<HomeGameHolder> mHolders = new LinkedList<>();

    public NormalGameAdapter(Activity context) {
        this.context = context;
    }

    public void setData(List<AppInfo> giftBeanList) {
        // Stores the reference without notifying, so the view still shows the old rows until a
        // refresh.
        this.giftBeanList = giftBeanList;

    }

    public void setList(List<AppInfo> list) {
        this.giftBeanList = list;
        notifyDataSetChanged();
    }

    public List<AppInfo> getList() {
        return giftBeanList;
    }

    @Override
    public int getCount() {
        if (giftBeanList == null) {
            return 0;
        }
        return giftBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return giftBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids change whenever rows shift.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HomeGameHolder holder;

        if (view == null) {
            holder = new HomeGameHolder();
            mHolders.add(holder);
        } else {
            // Relies on each recycled view carrying its HomeGameHolder as its tag.
            holder = (HomeGameHolder) view.getTag();
        }

        holder.setData(giftBeanList.get(i), i, context);

        return holder.getContentView();
    }

}
