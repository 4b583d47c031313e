package com.bribelor.huiwanchongya.ui.adapter.main.mine;

/**
 * One entry of the grid on the "mine" page; pointCount is the badge number.
 */
public class MineItemBean {

    private String iconName;//图标的drawable名称
    private String title;
    private int pointCount;

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPointCount() {
        return pointCount;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }
}
