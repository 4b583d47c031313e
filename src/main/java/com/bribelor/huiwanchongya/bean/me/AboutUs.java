/*
 * Holds app contact and about details. xUtils maps each @Column field to the "AboutUs" table under
 * the same name, and no field is marked isId.
 */
package com.bribelor.huiwanchongya.bean.me;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "AboutUs")
public class AboutUs {
    @Column(name = "youxiang")
    public String youxiang;
    @Column(name = "weixinhao")
    public String weixinhao;
    @Column(name = "wanjiaqun")
    public String wanjiaqun;
    @Column(name = "hezuo_tel")
    public String hezuo_tel;
    @Column(name = "app_tel")
    public String app_tel;
    @Column(name = "guanwang")
    public String guanwang;
    @Column(name = "kefuQQ")
    public String kefuQQ;
    @Column(name = "appname")
    public String appname;
    @Column(name = "appmsg")
    public String appmsg;
    @Column(name = "iconUrl")
    public String iconUrl;

    public String wanjiaqunkey;
}
