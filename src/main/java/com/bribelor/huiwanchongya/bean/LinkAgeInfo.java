package com.bribelor.huiwanchongya.bean;

/**
 * An id and label pair, as in the sample above.
 */
public class LinkAgeInfo {

    /**
     * id : 1
     * name : 专属客服
     */

    public int id;
    public String name;
}
