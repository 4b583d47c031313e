package com.bribelor.huiwanchongya.bean;

/**
 * One server opening of a game.
 */
public class StartFuBean {
    public String start_time;//开服时间
    public String server_name;//区服名称
    public String game_name;
    public String server_id;
    public int server_type;
    public int reserve_server;//是否已预约
}
