/*
 * Gift-pack record with the pack's name, intro, activation code, remaining count, game, icon,
 * collected flag, and start and end times. Both times and the count are held as String.
 */
package com.bribelor.huiwanchongya.bean;

public class GiftInfo {

    public String end_time;//礼包结束时间
    public String game_name;//所属游戏名称
    public int gift_id;//礼包id
    public String giftbag_name;//礼包名称
    public String icon;//游戏礼包领取的图标
    public int isCollect;//是否收藏  0代表未收藏
    public String jieshao;//礼包简介
    public String jihuoma;//礼包激活码
    public String num;//礼包剩余个数
    public String start_time;//礼包开始时间

    /**
     * Prints all ten fields in declaration order. String values are quoted and null ones print as
     * 'null'; gift_id and isCollect are unquoted.
     */
    @Override
    public String toString() {
        return "GiftInfo{" +
                "end_time='" + end_time + '\'' +
                ", game_name='" + game_name + '\'' +
                ", gift_id=" + gift_id +
                ", giftbag_name='" + giftbag_name + '\'' +
                ", icon='" + icon + '\'' +
                ", isCollect=" + isCollect +
                ", jieshao='" + jieshao + '\'' +
                ", jihuoma='" + jihuoma + '\'' +
                ", num='" + num + '\'' +
                ", start_time='" + start_time + '\'' +
                '}';
    }
}
