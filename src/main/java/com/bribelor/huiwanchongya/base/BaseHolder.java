/*
 * Base for list-item holders. The constructor builds the item view through initView and tags the
 * view with the holder, so an adapter can get the holder back from a recycled view. setData stores
 * the item and calls refreshView on each bind.
 */
package com.bribelor.huiwanchongya.base;

import android.app.Activity;
import android.view.View;

public abstract class BaseHolder<Data> {

    protected View contentView;
    protected Data data;

    /**
     * initView runs inside this constructor, before the subclass's field initializers and
     * constructor body. It must not rely on subclass fields, and it must not return null or setTag
     * throws.
     */
    public BaseHolder(){
        contentView = initView();
        contentView.setTag(this);
    }

    /**
     * 绑定数据
     */
    public void setData(Data data, int position, Activity activity) {

        this.data = data;
        refreshView(data,position,activity);
    }

    /**
     * 返回一个当前ListView条目的视图对象
     */
    public View getContentView() {
        return contentView;
    }

    /**
     * 初始化视图并查找控件对象的一次性初始化操作
     */
    protected abstract View initView();

    /**
     * 刷新视图，根据数据刷新视图对象的显示
     */
    protected abstract void refreshView(Data data, int position, Activity activity);

}
