package com.bribelor.huiwanchongya.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One search history entry. The caller assigns the id, so newer entries have larger ids.
 */
@Table(name = "SreachBean")
public class SreachBean {

    @Column(name = "id", isId = true, autoGen = false)
    public int id;

    @Column(name = "name")
    public String name;//搜索词
}
