/*
 * Purchase request body with the amount to pay, item id, pay type, quantity, user uuid and token.
 * It also holds other, a String-to-String map of extra item details.
 */
package com.bribelor.huiwanchongya.bean;

import java.util.Map;

public class CommodityOrderBean {

    /**
     * 实际支付费用
     */
    public String real_pay_amount;
    /**
     * 购买商品参数
     */
    public String business_id;
    /**
     * 支付类型
     */
    public String pay_type;
    /**
     * 购买商品的信息
     */
    public Map<String, String> other;
    /**
     * 购买数量
     */
    public String num;

    /**
     * 购买商品的凭证
     */
    public String token;
    /**
     * 用户的uuid
     */
    public String user_uuid;
}
