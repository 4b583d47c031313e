/*
 * Invitee counts and earnings for the first and second levels. Counts are int; money is String, so
 * formats such as "0.0" and "0.00" stay as sent.
 */
package com.bribelor.huiwanchongya.bean;

public class InviteInfo {
    /**
     * level_one_count : 0
     * level_one_money : 0.0
     * level_two_count : 0
     * level_two_money : 0.00
     */

    public int level_one_count;
    public String level_one_money;
    public int level_two_count;
    public String level_two_money;
}
