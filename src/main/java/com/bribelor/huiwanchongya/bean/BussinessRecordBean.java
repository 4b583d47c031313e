/*
 * Serializable order record, so it can be passed through an Intent or Bundle. It holds the order
 * number, creation time, pay status, id, amount text, title and quantity, the linked game, the
 * notify status, and a gift-pack id.
 */
package com.bribelor.huiwanchongya.bean;

import java.io.Serializable;

public class BussinessRecordBean implements Serializable{
    //订单编号
    public String business_order_number;
    //订单时间  10位
    public int business_order_create_time;
    //支付状态 0 1 2
    public int business_order_pay_status;
    //订单id
    public int business_order_id ;
    //订单金额
    public String business_order_pay_amount;
    //订单标题
    public String business_order_name;
    //订单数量
    public int business_order_num;

    //--------------------
    //关联游戏ID
    public int business_game_id;
    //关联游戏名称
    public String business_game_name;
    //关联游戏封面
    public String business_game_icon;
    //通知cp回复状态 0 1
    public int business_order_notify_status;

    public int isErr;
    public String oss;

    //关联礼包ID 0 就说明没有礼包
    public int business_order_bid;

    public int end;

}
