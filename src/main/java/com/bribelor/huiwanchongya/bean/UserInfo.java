/*
 * Maps the logged-in user onto a database table through xUtils annotations, one column per public
 * field. The id column has autoGen = false, so the database does not assign ids. The caller sets
 * id before saving, and saving again with the same id targets the same row.
 */
package com.bribelor.huiwanchongya.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The logged-in user. The table holds one row (id 1), replaced on every login.
 */
@Table(name = "UserInfo")
public class UserInfo {

    /**
     * Not generated by the database. Left unset, it is 0.
     */
    @Column(name = "id", isId = true, autoGen = false)
    public int id;

    @Column(name = "uid")
    public String uid;//用户uuid
    @Column(name = "token")
    public String token;
    @Column(name = "account")
    public String account;//账号
    @Column(name = "nickname")
    public String nickname;//昵称
    @Column(name = "tou")
    public String tou;//头像地址
    @Column(name = "balance")
    public String balance;//余额
    @Column(name = "hx_id")
    public String hx_id;
    @Column(name = "point")
    public int point;//积分
    /**
     * 1 means the user has signed in today. Any other value, including the default 0, means not
     * yet.
     */
    @Column(name = "isSign")
    public int isSign;//今日是否签到 1已签到
    @Column(name = "vip_level")
    public int vip_level;
    @Column(name = "vip_level_name")
    public String vip_level_name;
    @Column(name = "vip_level_url")
    public String vip_level_url;
    @Column(name = "vip_progress")
    public String vip_progress;
    @Column(name = "vip_now_level")
    public int vip_now_level;
    @Column(name = "vip_up_level")
    public int vip_up_level;
    /**
     * Both times are stored as longs. Their unit is not stated here.
     */
    @Column(name = "share_start_time")
    public long share_start_time;
    @Column(name = "share_end_time")
    public long share_end_time;
}
