/*
 * Serializable coupon record. It holds the threshold and reduction amounts (man, jian) as int, the
 * name, description and scope, the validity, the collected flag, the count and the face value. The
 * validity is given either as the start_time/end_time pair or as a day count in coupon_time_day,
 * depending on coupon_time_type.
 */
package com.bribelor.huiwanchongya.bean;

import java.io.Serializable;

public class CouponInfo implements Serializable {
    /**
     * 优惠券id
     */
    public int coupon_id;
    /**
     * 优惠券满
     */
    public int man;
    /**
     * 优惠券减
     */
    public int jian;
    /**
     * 优惠券名字
     */
    public String coupon_name;
    /**
     * 优惠券描述
     */
    public String is_shouxu;
    /**
     * 优惠券 -1代表具体游戏可用 0代表盒子可用
     */
    public String platform_name;
    /**
     * 优惠券 -1代表具体游戏可用 0代表盒子可用
     */
    public String game_name;
    /**
     * 优惠券开始使用时间
     */
    public int start_time;
    /**
     * 优惠券结束使用时间
     */
    public int end_time;
    /**
     * 优惠券是否收藏
     */
    public int isCollect;
    /**
     * 优惠券数量
     */
    public int num;
    //优惠券可使用时间的类型  1  自然日  2 时间段
    public int coupon_time_type;

    //coupon_time_day 优惠券可使用时间  天
    public int coupon_time_day;

    // 面值
    public String mianzhi;

    /**
     * Starts false for every new instance and is printed by toString.
     */
    public boolean isLook = false;

    @Override
    public String toString() {
        // Prints most fields but leaves out coupon_time_type and coupon_time_day. Null strings
        // print as 'null'.
        return "CouponInfo{" +
                "coupon_id=" + coupon_id +
                ", man=" + man +
                ", jian=" + jian +
                ", coupon_name='" + coupon_name + '\'' +
                ", is_shouxu='" + is_shouxu + '\'' +
                ", platform_name='" + platform_name + '\'' +
                ", game_name='" + game_name + '\'' +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", isCollect=" + isCollect +
                ", num=" + num +
                ", isLook=" + isLook +
                ", mianzhi='" + mianzhi + '\'' +
                '}';
    }
}
