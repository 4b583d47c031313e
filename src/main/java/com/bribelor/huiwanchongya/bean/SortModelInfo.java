package com.bribelor.huiwanchongya.bean;

/**
 * An entry sorted by the first letter of its pinyin ("#" for others, "@" on top).
 */
public class SortModelInfo {

    private String sortLetters;

    public String getSortLetters() {
        return sortLetters;
    }
}
