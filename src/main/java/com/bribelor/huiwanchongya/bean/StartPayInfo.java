/*
 * Carries everything the payment screen needs for one recharge: the game, the account and its
 * login details, whether this is a first recharge, the recharge mode, the per-tier discounts, a
 * VIP discount, and separate amount limits for first and follow-up recharges. It is Serializable
 * so the whole object can be handed on between screens. All fields are private with plain getters
 * and setters. toString prints only part of the state.
 */
package com.bribelor.huiwanchongya.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What the account check hands to the payment screen: the game, the account and the recharge
 * limits and discounts for it. recharge_mode 0 is automatic, 1 manual.
 */
public class StartPayInfo implements Serializable {

    private String platform_game_id;
    private String platform_game_name;
    private String platform_game_logo;
    private String account;//充值账号
    /**
     * Kept as plain text and not marked transient, so it is written out whenever this object is
     * serialized.
     */
    private String password;//上号充值的密码
    private String server_name;//上号充值的区服
    private String role_name;//上号充值的角色
    private String message;//上号充值的留言
    private String is_fast;
    /**
     * A string flag: "1" means a first recharge, and any other value, including null, means a
     * follow-up recharge. Compare it with "1".equals(value), not ==.
     */
    private String is_first;//1 首充 其他 续充
    /**
     * A primitive int defaults to 0, so an object whose mode was never set reads as automatic.
     */
    private int recharge_mode;
    /**
     * Stored as given, so it is null if never set. A caller that iterates it must check for null
     * first.
     */
    private List<DiscountBean> discount;//充值档位折扣
    /**
     * Boxed Double, so it can be null when absent. Assigning it to a primitive double unboxes it
     * and throws NullPointerException on null.
     */
    private Double vip_discount;
    /**
     * The four limits are primitive doubles that default to 0.0, so an unset limit cannot be told
     * apart from an explicit zero. The first pair applies to a first recharge and the second pair
     * to a follow-up recharge.
     */
    private double platform_game_first_up_amount;
    private double platform_game_first_low_amount;
    private double platform_game_follow_up_amount;
    private double platform_game_follow_low_amount;

    public String getPlatform_game_id() {
        return platform_game_id;
    }

    public void setPlatform_game_id(String platform_game_id) {
        this.platform_game_id = platform_game_id;
    }

    public String getPlatform_game_name() {
        return platform_game_name;
    }

    public void setPlatform_game_name(String platform_game_name) {
        this.platform_game_name = platform_game_name;
    }

    public String getPlatform_game_logo() {
        return platform_game_logo;
    }

    public void setPlatform_game_logo(String platform_game_logo) {
        this.platform_game_logo = platform_game_logo;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIs_fast() {
        return is_fast;
    }

    public void setIs_fast(String is_fast) {
        this.is_fast = is_fast;
    }

    public String getIs_first() {
        return is_first;
    }

    public void setIs_first(String is_first) {
        this.is_first = is_first;
    }

    public int getRecharge_mode() {
        return recharge_mode;
    }

    public void setRecharge_mode(int recharge_mode) {
        this.recharge_mode = recharge_mode;
    }

    public List<DiscountBean> getDiscount() {
        return discount;
    }

    public void setDiscount(List<DiscountBean> discount) {
        this.discount = discount;
    }

    public Double getVip_discount() {
        return vip_discount;
    }

    public void setVip_discount(Double vip_discount) {
        this.vip_discount = vip_discount;
    }

    public double getPlatform_game_first_up_amount() {
        return platform_game_first_up_amount;
    }

    public void setPlatform_game_first_up_amount(double platform_game_first_up_amount) {
        this.platform_game_first_up_amount = platform_game_first_up_amount;
    }

    public double getPlatform_game_first_low_amount() {
        return platform_game_first_low_amount;
    }

    public void setPlatform_game_first_low_amount(double platform_game_first_low_amount) {
        this.platform_game_first_low_amount = platform_game_first_low_amount;
    }

    public double getPlatform_game_follow_up_amount() {
        return platform_game_follow_up_amount;
    }

    public void setPlatform_game_follow_up_amount(double platform_game_follow_up_amount) {
        this.platform_game_follow_up_amount = platform_game_follow_up_amount;
    }

    public double getPlatform_game_follow_low_amount() {
        return platform_game_follow_low_amount;
    }

    public void setPlatform_game_follow_low_amount(double platform_game_follow_low_amount) {
        this.platform_game_follow_low_amount = platform_game_follow_low_amount;
    }

    @Override
    public String toString() {
        // Leaves out the password, logo, server, role and message, so printing or logging this
        // object does not show the password or the other account details.
        return "StartPayInfo{" +
                "platform_game_id='" + platform_game_id + '\'' +
                ", platform_game_name='" + platform_game_name + '\'' +
                ", account='" + account + '\'' +
                ", is_fast='" + is_fast + '\'' +
                ", is_first='" + is_first + '\'' +
                ", recharge_mode=" + recharge_mode +
                ", discount=" + discount +
                ", vip_discount=" + vip_discount +
                ", platform_game_first_up_amount=" + platform_game_first_up_amount +
                ", platform_game_first_low_amount=" + platform_game_first_low_amount +
                ", platform_game_follow_up_amount=" + platform_game_follow_up_amount +
                ", platform_game_follow_low_amount=" + platform_game_follow_low_amount +
                '}';
    }
}
