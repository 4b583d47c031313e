package com.bribelor.huiwanchongya.bean;

/**
 * Entry in a collected-games list, holding display fields and status flags. id, is_bt, discount
 * and downNum are String, while the has_* flags are int.
 */
public class CollectGameBean {
    public String game_like_name;
    public int has_activity;
    public String id;
    public int has_gift;
    public int game_status;
    public int is_new;
    public int has_serve;
    public int has_vip;
    public String iconurl;
    public String game_type;
    public String features;
    public String is_bt;
    public String downNum;
    public String name;
    public String discount;
    public String bgurl;

}
