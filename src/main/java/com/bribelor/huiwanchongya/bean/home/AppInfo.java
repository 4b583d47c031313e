/*
 * Describes one game as a mutable bean. xUtils persists only its @Column fields to the "AppInfo"
 * table, each under the column name given in its annotation. The other public fields, from gift
 * down to canDownload, live only in memory and come back at their defaults when a row is read from
 * the table. Serializable covers every non-transient field, annotated or not.
 */
package com.bribelor.huiwanchongya.bean.home;

import java.io.Serializable;
import java.util.ArrayList;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "AppInfo")
public class AppInfo implements Serializable {

    /**
     * Primary key with autoGen false, so the caller must set id before saving; otherwise the
     * default 0 is stored as the key.
     */
    @Column(name = "id", isId = true, autoGen = false)
    public int id;

    @Column(name = "DownNum")
    public int DownNum;
    @Column(name = "name")
    public String name;
    @Column(name = "packname")
    public String packname;
    @Column(name = "type")
    public String type;
    @Column(name = "url")
    public String url;
    @Column(name = "sanlei")
    public int sanlei;
    @Column(name = "size")
    public String size;
    @Column(name = "zsize")
    public long zsize;
    @Column(name = "discount")
    public String discount;
    @Column(name = "progress")
    public long progress;
    @Column(name = "Collection")
    public int Collection;
    /**
     * Stored under the column "Status" although the field is btnStatus, so queries must use the
     * column name.
     */
    @Column(name = "Status")
    public int btnStatus;
    @Column(name = "or")
    public int or;
    @Column(name = "itemposition")
    public int itemposition;
    @Column(name = "iconurl")
    public String iconurl;
    @Column(name = "tishi")
    public int tishi;
    @Column(name = "lishi")
    public int lishi;
    @Column(name = "kaifang")
    public String kaifang;
    @Column(name = "zhong")
    public int zhong;
    @Column(name = "position")
    public int position;
    @Column(name = "role")
    public int role;
    /**
     * Boxed Float, so it stays null unless set, and unboxing it then throws.
     */
    @Column(name = "rating")
    public Float rating;
    @Column(name = "anzhuang")
    public int anzhuang;
    @Column(name = "is_new")
    public String is_new;
    @Column(name = "game_type")
    public String game_type;
    @Column(name = "is_bt")
    public String is_bt;
    @Column(name = "features")
    public String features;

    public int gift;         //礼包
    public int pointNum;     //热点
    public String spent;     //折扣
    public ArrayList<String> jietu = new ArrayList<>();
    public String kaifu;
    public String renshu;
    public String num;
    public String time;
    public String fanli;
    public String introduce;
    public String updateWord;
    public String type_id;

    public String game_like_name;//游戏长型名称
    public int game_status;//游戏状态
    //游戏概要信息
    public String game_firm_name;//游戏厂商名称
    public String bgurl;//游戏详情背景大图
    public String cover;//游戏详情大图
    public int has_serve, has_vip, has_activity, has_gift, is_reservation, is_collection, canDownload;


    /**
     * Sets features to an empty string, so unlike the other String fields it is never null after
     * construction.
     */
    public AppInfo() {
        features = "";
        jietu = new ArrayList<String>();
    }
}
