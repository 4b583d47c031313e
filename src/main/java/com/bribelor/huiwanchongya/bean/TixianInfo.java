/*
 * Collects the fields of a withdrawal request as public strings.
 */
package com.bribelor.huiwanchongya.bean;

/**
 * 提现申请参数
 */
public class TixianInfo {
    public String account;//收款账号
    public String real_name;//真实姓名
    public String money;
    public String uid;
    public String token;
    public String type;
}
