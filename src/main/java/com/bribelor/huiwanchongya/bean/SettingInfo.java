package com.bribelor.huiwanchongya.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * App switches, stored as the single row with id 1. Each flag is 1 for on and 2 for off.
 */
@Table(name = "SettingInfo")
public class SettingInfo {

    @Column(name = "id", isId = true, autoGen = false)
    public int id = 1;

    @Column(name = "tan")
    public int tan;//下载完成后弹出安装
    @Column(name = "delete")
    public int delete;//安装完成后删除安装包
    @Column(name = "wlti")
    public int wlti;//非wifi网络下载提醒
}
