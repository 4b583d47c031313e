package com.bribelor.huiwanchongya.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of the new-game calendar: the date label and the games released that day.
 */
public class NewGameBean {

    public String time;//日期
    public String is_end;//是否最后一页
    /**
     * Starts as an empty list, so a day without games still has a list to count.
     */
    public List<NewGameBean.GameBean> gameBean = new ArrayList<>();

    public static class GameBean {
        public String id;
        public String name;
        public String features;
        public String game_type;
        public String iconurl;
        public String is_bt;
        public int is_new;
        public String downNum;
        public String bgurl;
        public String discount;
        public int has_gift;
        public int has_serve;
        public int has_activity;
        public int has_vip;
    }
}
