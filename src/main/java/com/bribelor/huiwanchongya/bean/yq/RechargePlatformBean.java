/*
 * Holds one platform a game can be sold from, with the platform and game ids and names, an order
 * game id, and the pinyin and first letter the list sorts and groups by. Some fields have only
 * setters, so they can be stored but not read back through this class.
 */
package com.bribelor.huiwanchongya.bean.yq;

/**
 * A platform a game can be sold from, sorted and grouped by the pinyin of its name.
 */
public class RechargePlatformBean {

    /**
     * A primitive int, so a platform whose id was never set reads as 0.
     */
    private int platform_id;
    private String platform_name;
    private String platform_icon;
    private int platform_game_id;
    /**
     * Both names can only be set. No getter exists for either in this class.
     */
    private String platform_game_name;
    private String game_name;
    /**
     * Setter only, like the two names above.
     */
    private int order_game_id;
    /**
     * Not derived from the name here. The caller must fill it before sorting, otherwise it stays
     * null.
     */
    private String pinyin;//名称拼音
    /**
     * Kept independently of pinyin. The caller must keep the two consistent, because the setter
     * accepts any string.
     */
    private String headerWord;//拼音首字母

    public int getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(int platform_id) {
        this.platform_id = platform_id;
    }

    public String getPlatform_name() {
        return platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public String getPlatform_icon() {
        return platform_icon;
    }

    public void setPlatform_icon(String platform_icon) {
        this.platform_icon = platform_icon;
    }

    public int getPlatform_game_id() {
        return platform_game_id;
    }

    public void setPlatform_game_id(int platform_game_id) {
        this.platform_game_id = platform_game_id;
    }

    public void setPlatform_game_name(String platform_game_name) {
        this.platform_game_name = platform_game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setOrder_game_id(int order_game_id) {
        this.order_game_id = order_game_id;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getHeaderWord() {
        return headerWord;
    }

    public void setHeaderWord(String headerWord) {
        this.headerWord = headerWord;
    }
}
