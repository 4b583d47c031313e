/*
 * One VIP level, as public fields holding its number, name, icon, progress values and whether it
 * is the user's current level.
 */
package com.bribelor.huiwanchongya.bean;

/**
 * One VIP level card.
 */
public class VIPBean {
    public int vip_level;
    public String vip_level_name;
    public String vip_icon;
    public int vip_progress;
    public int vip_up_level;
    public int vip_next_level;
    public int current_level_int;
    /**
     * A primitive boolean, so it is false unless set.
     */
    public boolean current_level;//是否当前等级
}
