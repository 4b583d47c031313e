package com.bribelor.huiwanchongya.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One time slot of the server-opening list and the servers that open in it.
 */
public class OpenServiceBean {

    public String time;//开服时间点
    public long other_time;//时间戳
    /**
     * Starts as an empty list, so a slot without servers still has a list to count.
     */
    public List<OpenServiceBean.ServerBean> server = new ArrayList<>();

    public static class ServerBean {
        public int game_id;
        public int server_id;
        public String server_open_time;//开服时间
        public String game_name;
        public String game_icon;
        public String service_name;//区服名称
        public String discount;
        public String server_game_classify_name;
    }
}
