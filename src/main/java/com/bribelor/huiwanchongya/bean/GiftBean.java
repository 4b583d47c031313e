/*
 * Coupon record for a giveaway list. Besides the coupon fields it holds stock (receive_num),
 * issued count, a per-user claim limit and a minimum user level. Unlike CouponInfo, man and jian
 * are String here.
 */
package com.bribelor.huiwanchongya.bean;

public class GiftBean {

    public int all_num;
    public int coupon_id;//优惠券id
    public String coupon_name;//优惠券名称
    public int end_time;//优惠券结束使用时间
    public String game_name;
    public String is_shouxu;//优惠券描述
    public String jian;//优惠券减
    public String man;//优惠券满
    public int num;//发放数量
    public String platform_name;
    public int receive_num;//库存
    public int start_time;//优惠券开始使用时间
    public int coupon_min_user_level;//等级
    public int coupon_draw_num;//每个用户可以领取的数量


    /**
     * Builds a filler bean from one index. For i = 3: coupon_id, num, all_num, start_time, level,
     * draw limit and stock are all 3, coupon_name is "coupon_name3", the other strings are
     * suffixed the same way, and end_time is 0.
     */
    public static GiftBean getTestBean(int i) {
        GiftBean bean = new GiftBean();

        bean.coupon_id = i;
        bean.coupon_name = "coupon_name" + i;
        bean.end_time = 0;
        bean.game_name = "game_name" + i;
        bean.is_shouxu = "is_shouxu" + i;
        bean.jian = "jian" + i;
        bean.man = "man" + i;
        bean.num = i;
        bean.all_num = i;
        bean.platform_name = "platform_name" + i;
        bean.start_time = i;
        bean.coupon_min_user_level = i;
        bean.coupon_draw_num = i;
        bean.receive_num = i;
        return bean;
    }


}
