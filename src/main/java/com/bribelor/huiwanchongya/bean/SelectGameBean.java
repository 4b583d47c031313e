/*
 * Holds one game of the market game list, with its id, name, three separate image fields, its
 * on-sale count and the pinyin and first letter the list is sorted and grouped by. Every field has
 * a plain getter and setter, and nothing here derives one field from another.
 */
package com.bribelor.huiwanchongya.bean;

/**
 * A game of the trading market's game list, sorted and grouped by the pinyin of its name.
 */
public class SelectGameBean {

    private int business_game_id;
    private String business_game_name;
    /**
     * Three image fields exist side by side. Nothing here picks one over another or falls back
     * between them.
     */
    private String business_game_icon;
    private String game_icon;
    private String img_url;
    /**
     * A primitive int, so a game whose count was never set reads as 0.
     */
    private int business_num;//在售商品数
    /**
     * Not computed from the name here. The caller must fill it before sorting, otherwise it stays
     * null.
     */
    private String pinyin;//名称拼音
    /**
     * Stored independently of pinyin. The caller keeps the two consistent, because the setter
     * accepts any string, including one that does not match pinyin.
     */
    private String headerWord;//拼音首字母

    public int getBusiness_game_id() {
        return business_game_id;
    }

    public void setBusiness_game_id(int business_game_id) {
        this.business_game_id = business_game_id;
    }

    public String getBusiness_game_name() {
        return business_game_name;
    }

    public void setBusiness_game_name(String business_game_name) {
        this.business_game_name = business_game_name;
    }

    public String getBusiness_game_icon() {
        return business_game_icon;
    }

    public void setBusiness_game_icon(String business_game_icon) {
        this.business_game_icon = business_game_icon;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getBusiness_num() {
        return business_num;
    }

    public void setBusiness_num(int business_num) {
        this.business_num = business_num;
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
