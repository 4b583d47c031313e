/*
 * Category record with two sets of naming fields, name/icon/cover/id and the game_classify_* trio,
 * plus a sum count.
 */
package com.bribelor.huiwanchongya.bean;

import java.io.Serializable;

public class FenleiBean implements Serializable{
    /**
     * Prints only id, name, icon and cover. The game_classify_* fields and sum are left out of the
     * text.
     */
    @Override
    public String toString() {
        return "FenleiBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", cover='" + cover + '\'' +
                '}';
    }

    public String name;
    public String icon;
    public String cover;
    public int id;
    public String game_classify_icon;
    public String game_classify_name;
    public int game_classify_id;
    public int sum;
}
