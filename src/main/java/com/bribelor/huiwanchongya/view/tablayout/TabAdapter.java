package com.bribelor.huiwanchongya.view.tablayout;

/**
 * TabLayout数据适配器
 */

public interface TabAdapter {
    /**
     * Number of tabs; positions passed to the other methods run from 0 to getCount() - 1.
     */
    int getCount();

    /**
     * 获取文本信息
     * @param position 位置
     * @return 文本对象
     */
    ITabView.TabTitle getTitle(int position);
    
    
    /**
     * 设置角标
     */
    ITabView.TabBadge getBadge(int position);

    /**
     * 获取icon
     */
    ITabView.TabIcon getIcon(int position);

    /**
     * 设置背景
     */
    int getBackground(int position);

}
