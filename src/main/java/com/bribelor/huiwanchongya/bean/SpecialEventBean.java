package com.bribelor.huiwanchongya.bean;

import com.bribelor.huiwanchongya.bean.home.AppInfo;

import java.util.List;

/**
 * One home page module: a topic ("act") or a game module ("diy").
 */
public class SpecialEventBean {
    public String type;//act 专题 diy 游戏模块

    public int topic_id;
    public int topic_type;
    public String topic_title;
    public String topic_little_title;
    public String topic_img;

    public String game_module_name;
    public String game_module_desc;
    public List<AppInfo> game_module_game;
}
