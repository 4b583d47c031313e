/*
 * Carries one payment request and its reply. The request side holds the user's uuid, token and
 * name, the goods title, name, id, price and type, the pay type, the amounts before and after
 * discount, and the game, server, role and coupon. The reply side holds code, body and message.
 * Every field is a public String except good_type, which is int.
 */
package com.bribelor.huiwanchongya.bean;

/**
 * code 0000: 失败   8888 再次执行   9999: 成功
 * body :获取支付宝需要sign值, 微信申请内需要的值,作为支付宝唤起参数。
 */
public class GetPaidInfo {
    /**
     * Kept as a String so codes with leading zeros survive: "0000" stays "0000", while an int
     * field would turn it into 0 and lose the difference from other short codes.
     */
    public String code;
    public String body;
    public String user_uuid;
    public String token;
    /**
     * 传用户的名称
     */
    public String user_name;
    public String good_title;
    public String good_name;
    public String good_id;
    public String good_price;
    public String pay_type;
    public String packageId;
    public String extend;
    public int good_type;
    public String promote_id;
    public String game_id;
    public String account;//商品折扣金额
    public String pay_amount;
    public String real_pay_amount;
    /**
     * 0123
     */
    public String is_fast;
    public String password;
    public String server_name;
    public String role_name;
    public String message;


    /**
     * 优惠券id
     */
    public String coupon_id;

    /**
     * Lists every field in declaration order, with string values in single quotes. A null string
     * prints as 'null', and good_type prints unquoted.
     */
    @Override
    public String toString() {
        return "GetPaidInfo{" +
                "code='" + code + '\'' +
                ", body='" + body + '\'' +
                ", user_uuid='" + user_uuid + '\'' +
                ", token='" + token + '\'' +
                ", user_name='" + user_name + '\'' +
                ", good_title='" + good_title + '\'' +
                ", good_name='" + good_name + '\'' +
                ", good_id='" + good_id + '\'' +
                ", good_price='" + good_price + '\'' +
                ", pay_type='" + pay_type + '\'' +
                ", packageId='" + packageId + '\'' +
                ", extend='" + extend + '\'' +
                ", good_type=" + good_type +
                ", promote_id='" + promote_id + '\'' +
                ", game_id='" + game_id + '\'' +
                ", account='" + account + '\'' +
                ", pay_amount='" + pay_amount + '\'' +
                ", real_pay_amount='" + real_pay_amount + '\'' +
                ", is_fast='" + is_fast + '\'' +
                ", password='" + password + '\'' +
                ", server_name='" + server_name + '\'' +
                ", role_name='" + role_name + '\'' +
                ", message='" + message + '\'' +
                ", coupon_id='" + coupon_id + '\'' +
                '}';
    }
}
