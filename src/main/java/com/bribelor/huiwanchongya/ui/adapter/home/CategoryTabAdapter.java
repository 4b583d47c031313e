package com.bribelor.huiwanchongya.ui.adapter.home;

import android.graphics.Color;

import com.bribelor.huiwanchongya.bean.FenleiBean;
import com.bribelor.huiwanchongya.view.tablayout.ITabView;
import com.bribelor.huiwanchongya.view.tablayout.TabAdapter;

import java.util.List;

/**
 * One vertical tab per game category, titled with the category name. No icon and no badge; the
 * selected tab's background is set by FenLeiActivity.
 */
public class CategoryTabAdapter implements TabAdapter {
    private List<FenleiBean> list;

    public CategoryTabAdapter(List<FenleiBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ITabView.TabTitle getTitle(int position) {
        return new ITabView.TabTitle.Builder()
                .setContent(list.get(position).name)
                .setTextColor(Color.parseColor("#FF8A00"), Color.parseColor("#333333"))
                .setTextSize(14)
                .build();
    }

    @Override
    public ITabView.TabBadge getBadge(int position) {
        return null;
    }

    @Override
    public ITabView.TabIcon getIcon(int position) {
        return null;
    }

    @Override
    public int getBackground(int position) {
        return 0;
    }
}
