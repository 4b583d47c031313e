/*
 * Holds one game of the recharge record list as string fields with getters and setters. The
 * background address can be set but has no getter here, so it cannot be read back through this
 * class.
 */
package com.bribelor.huiwanchongya.bean;

/**
 * A game of the recharge record list.
 */
public class RechargeGameBean {

    /**
     * The id is a String, not a number, so ids must be compared with equals() rather than ==, and
     * an unset id is null, not 0.
     */
    private String id;
    private String name;
    private String features;
    private String iconurl;
    private String bgurl;
    private String game_relation;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setBgurl(String bgurl) {
        this.bgurl = bgurl;
    }

    public String getGame_relation() {
        return game_relation;
    }

    public void setGame_relation(String game_relation) {
        this.game_relation = game_relation;
    }
}
