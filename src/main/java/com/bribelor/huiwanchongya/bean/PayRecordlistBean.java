/*
 * Holds one order of the recharge record list. Every value is a string, including amounts, times
 * and status flags, so callers parse them before comparing or computing.
 */
package com.bribelor.huiwanchongya.bean;

/**
 * One recharge order of the user.
 */
public class PayRecordlistBean {
    public String order_number;//订单号
    public String pay_account;//充值账号
    public String game_name;
    public String game_icon;
    public String order_amount;//订单金额
    public String pay_time;//支付时间
    public String pay_status;//支付状态
    public String notify_status;//发货状态
    public String message;
    public String order_message;
    public String order_game_id;
    public String platform_game_id;
    public String platform_game_status;
    public String platform_name;
    public String platform_icon;
    public String platform_account;
    public String platform_ticket;
    public String platform_ticket_time;
    public String platform_ticket_control;
    public String platform_ticket_more;
    /**
     * Stored as a string, so compare it with "0", "1" or "2" rather than with numbers.
     */
    public String agent_type;//0 自动充值 1 人工充值 2 上号充值
    public String account;
    public String account_password;
    public String account_server_name;
    public String account_role_name;
}
