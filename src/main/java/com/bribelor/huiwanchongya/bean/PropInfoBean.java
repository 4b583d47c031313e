/*
 * Holds one listing of the trading market, either an account or a prop, as private fields behind
 * accessors. The business_* fields cover the listing itself: ids, names, game, platform, server,
 * system, prices, stock, sales, texts, image, status and times. The account_* and prop_* fields
 * carry the sold account or prop, and business_parent_type tells which kind it is. Prices and most
 * times are strings as received, and nothing here parses or checks them. Several fields have a
 * setter but no getter, so they can be filled but are not read back through this class.
 */
package com.bribelor.huiwanchongya.bean;

/**
 * A listing of the trading market: an account or a prop for sale.
 */
public class PropInfoBean {

    /**
     * Listing key, an int that reads 0 on a new object until it is set.
     */
    private int business_id;//商品id
    private String business_name;//商品名称
    private int business_type;
    /**
     * Compare with 1 or 2, because 0 is the value of a new object before it is set.
     */
    private int business_parent_type;//1 账号 2 道具
    private int business_user_id;
    private int business_game_id;
    private String business_game_name;
    private String business_game_icon;
    private String business_platform_name;
    private String business_serve;//区服
    private String business_system;//系统
    /**
     * Prices are strings, so they keep the exact text received and must be parsed before
     * comparing. For example, "128.00" and "99.00" parse to 128.0 and 99.0, a difference of 29.0.
     */
    private String business_price;//原价
    private String business_discount_price;//售价
    /**
     * Stock count. Together with business_sale_num it gives what is left and what has sold, and
     * nothing here checks that either is non-negative.
     */
    private int business_store_num;//库存
    private int business_sale_num;//已售
    private String business_content;
    private String business_desc;
    private String business_tips;
    private String business_thumb_image;
    private int business_status;
    private int business_is_feature;
    private int business_operation_id;
    /**
     * Sale start and end are strings while business_online_end_time is an int, so the three cannot
     * be compared without conversion.
     */
    private String business_sale_start_time;
    private String business_sale_end_time;
    private int business_online_end_time;
    private String business_create_time;
    private String business_update_time;
    private String img_url;
    private String platform_name;
    private String account_name;
    private String account_role;
    /**
     * Kept as a string, like the prices, and parsed by the caller when needed.
     */
    private String account_used_money;//已充值金额
    private int account_platform_id;
    private String member_real_name;
    private String prop_currency_type;
    private int prop_currency_num;
    /**
     * Smallest quantity per purchase, 0 until set, because nothing here supplies a default.
     */
    private int prop_mix_buy_num;//最少购买数量
    private String prop_send_time;//发货时间
    private String prop_use_style;//使用方式
    private int prop_business_level;

    /**
     * Each getter returns the field as set, with no copy or conversion.
     */
    public int getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(int business_id) {
        this.business_id = business_id;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public int getBusiness_type() {
        return business_type;
    }

    /**
     * Read to tell an account listing (1) from a prop listing (2).
     */
    public int getBusiness_parent_type() {
        return business_parent_type;
    }

    public void setBusiness_parent_type(int business_parent_type) {
        this.business_parent_type = business_parent_type;
    }

    public void setBusiness_user_id(int business_user_id) {
        this.business_user_id = business_user_id;
    }

    public void setBusiness_game_id(int business_game_id) {
        this.business_game_id = business_game_id;
    }

    public String getBusiness_game_name() {
        return business_game_name;
    }

    public void setBusiness_game_name(String business_game_name) {
        this.business_game_name = business_game_name;
    }

    public String getBusiness_game_icon() {
        return business_game_icon;
    }

    public void setBusiness_game_icon(String business_game_icon) {
        this.business_game_icon = business_game_icon;
    }

    public String getBusiness_platform_name() {
        return business_platform_name;
    }

    public void setBusiness_platform_name(String business_platform_name) {
        this.business_platform_name = business_platform_name;
    }

    public String getBusiness_serve() {
        return business_serve;
    }

    public void setBusiness_serve(String business_serve) {
        this.business_serve = business_serve;
    }

    public String getBusiness_system() {
        return business_system;
    }

    public void setBusiness_system(String business_system) {
        this.business_system = business_system;
    }

    public String getBusiness_price() {
        return business_price;
    }

    public void setBusiness_price(String business_price) {
        this.business_price = business_price;
    }

    public String getBusiness_discount_price() {
        return business_discount_price;
    }

    public void setBusiness_discount_price(String business_discount_price) {
        this.business_discount_price = business_discount_price;
    }

    public int getBusiness_store_num() {
        return business_store_num;
    }

    public void setBusiness_store_num(int business_store_num) {
        this.business_store_num = business_store_num;
    }

    public void setBusiness_sale_num(int business_sale_num) {
        this.business_sale_num = business_sale_num;
    }

    public String getBusiness_content() {
        return business_content;
    }

    public void setBusiness_content(String business_content) {
        this.business_content = business_content;
    }

    public String getBusiness_desc() {
        return business_desc;
    }

    public void setBusiness_desc(String business_desc) {
        this.business_desc = business_desc;
    }

    public void setBusiness_tips(String business_tips) {
        this.business_tips = business_tips;
    }

    public String getBusiness_thumb_image() {
        return business_thumb_image;
    }

    public void setBusiness_thumb_image(String business_thumb_image) {
        this.business_thumb_image = business_thumb_image;
    }

    public void setBusiness_status(int business_status) {
        this.business_status = business_status;
    }

    public void setBusiness_is_feature(int business_is_feature) {
        this.business_is_feature = business_is_feature;
    }

    public void setBusiness_operation_id(int business_operation_id) {
        this.business_operation_id = business_operation_id;
    }

    public void setBusiness_sale_start_time(String business_sale_start_time) {
        this.business_sale_start_time = business_sale_start_time;
    }

    public void setBusiness_sale_end_time(String business_sale_end_time) {
        this.business_sale_end_time = business_sale_end_time;
    }

    public void setBusiness_online_end_time(int business_online_end_time) {
        this.business_online_end_time = business_online_end_time;
    }

    public void setBusiness_create_time(String business_create_time) {
        this.business_create_time = business_create_time;
    }

    public void setBusiness_update_time(String business_update_time) {
        this.business_update_time = business_update_time;
    }

    /**
     * Returns the image address as stored, which is null when it was never set.
     */
    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getPlatform_name() {
        return platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAccount_role() {
        return account_role;
    }

    public void setAccount_role(String account_role) {
        this.account_role = account_role;
    }

    public String getAccount_used_money() {
        return account_used_money;
    }

    public void setAccount_used_money(String account_used_money) {
        this.account_used_money = account_used_money;
    }

    public void setAccount_platform_id(int account_platform_id) {
        this.account_platform_id = account_platform_id;
    }

    public void setMember_real_name(String member_real_name) {
        this.member_real_name = member_real_name;
    }

    /**
     * The prop's currency type is a string, while its amount, prop_currency_num, is an int that
     * has only a setter.
     */
    public String getProp_currency_type() {
        return prop_currency_type;
    }

    public void setProp_currency_type(String prop_currency_type) {
        this.prop_currency_type = prop_currency_type;
    }

    public void setProp_currency_num(int prop_currency_num) {
        this.prop_currency_num = prop_currency_num;
    }

    public int getProp_mix_buy_num() {
        return prop_mix_buy_num;
    }

    public void setProp_mix_buy_num(int prop_mix_buy_num) {
        this.prop_mix_buy_num = prop_mix_buy_num;
    }

    public String getProp_send_time() {
        return prop_send_time;
    }

    public void setProp_send_time(String prop_send_time) {
        this.prop_send_time = prop_send_time;
    }

    public String getProp_use_style() {
        return prop_use_style;
    }

    public void setProp_use_style(String prop_use_style) {
        this.prop_use_style = prop_use_style;
    }

    /**
     * Like the other setters without a getter, it stores the value as given without any check.
     */
    public void setProp_business_level(int prop_business_level) {
        this.prop_business_level = prop_business_level;
    }
}
