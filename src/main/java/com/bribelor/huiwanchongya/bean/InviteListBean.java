package com.bribelor.huiwanchongya.bean;

/**
 * One invited account with its level and a money line that is already display text.
 */
public class InviteListBean {
    /**
     * user_level : 0
     * money : 累计消费0.0元
     */

    public String account;
    public String user_level;
    public String money;
}
