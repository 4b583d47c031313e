/*
 * Holds one game that can be sold on: id, name, icon, plus the pinyin and first letter the list
 * sorts and groups by, with plain getters and setters.
 */
package com.bribelor.huiwanchongya.bean.yq;

/**
 * A game to sell on, sorted and grouped by the pinyin of its name.
 */
public class ChooseGameBean {

    private int id;
    private String name;
    private String icon;
    /**
     * Not derived from the name here. The caller fills it before sorting, otherwise it stays null.
     */
    private String pinyin;//名称拼音
    /**
     * Stored separately from pinyin. The caller must keep the two consistent, because the setter
     * accepts any string.
     */
    private String headerWord;//拼音首字母

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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
