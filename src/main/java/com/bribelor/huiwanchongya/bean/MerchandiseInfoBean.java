/*
 * Describes one purchasable item as a bean with private fields and a getter and setter for every
 * field. The fields are the type code, id, update time, name, description, original and discounted
 * price, the amount payable with game currency, the related game's icon and name, and
 * platform_name. Only type and business_id are int; prices, amounts and the update time are
 * String. Values stay as the server wrote them, so any comparison or arithmetic needs parsing
 * first.
 */
package com.bribelor.huiwanchongya.bean;

public class MerchandiseInfoBean {

    /**
     * type : 1  商品类型 1 游戏币 2礼包，3服务，4道具
     * business_id : 2   商品id
     * business_update_time : 1517817850
     * business_name : 商品的名称
     * business_desc : 商品的描述
     * business_price : 商品的原价
     * business_discount_price : 商品的折扣价格
     * account_used_money : 游戏币可使用的金额
     */
    private String platform_name;
    private int type;
    private int business_id;
    /**
     * A 10-digit seconds value such as 1517817850 in the sample. new Date(Long.parseLong(value) *
     * 1000) turns it into a date.
     */
    private String business_update_time;
    private String business_name;
    private String business_desc;
    private String business_price;
    /**
     * Text, so compare prices after parsing, e.g. new
     * BigDecimal(getBusiness_price()).compareTo(new BigDecimal(getBusiness_discount_price())).
     * Comparing the strings themselves would rank "9.00" above "10.00".
     */
    private String business_discount_price;
    /**
     * Also text, and parsed the same way as the prices when it is checked against them.
     */
    private String account_used_money;
    private String business_game_icon;
    private String business_game_name;

    public String getPlatform_name() {
        return platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public String getAccount_used_money() {
        return account_used_money;
    }

    public void setAccount_used_money(String account_used_money) {
        this.account_used_money = account_used_money;
    }

    public String getBusiness_desc() {
        return business_desc;
    }

    public void setBusiness_desc(String business_desc) {
        this.business_desc = business_desc;
    }

    public String getBusiness_discount_price() {
        return business_discount_price;
    }

    public void setBusiness_discount_price(String business_discount_price) {
        this.business_discount_price = business_discount_price;
    }

    public String getBusiness_game_icon() {
        return business_game_icon;
    }

    public void setBusiness_game_icon(String business_game_icon) {
        this.business_game_icon = business_game_icon;
    }

    public String getBusiness_game_name() {
        return business_game_name;
    }

    public void setBusiness_game_name(String business_game_name) {
        this.business_game_name = business_game_name;
    }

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

    public String getBusiness_price() {
        return business_price;
    }

    public void setBusiness_price(String business_price) {
        this.business_price = business_price;
    }

    public String getBusiness_update_time() {
        return business_update_time;
    }

    public void setBusiness_update_time(String business_update_time) {
        this.business_update_time = business_update_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
