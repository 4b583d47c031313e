/*
 * Collects the fields of a refund request as public strings, the amount included.
 */
package com.bribelor.huiwanchongya.bean;

/**
 * 退款申请参数
 */
public class ReimburseInfo {
    public String account;//收款账号
    public String real_name;//真实姓名
    public String money;
    public String uid;
    public String token;
    public String cause;//退款原因
    public String type;
}
