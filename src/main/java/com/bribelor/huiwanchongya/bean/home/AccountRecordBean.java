package com.bribelor.huiwanchongya.bean.home;

/**
 * Holds one saved login together with the server and role it belongs to. Every field starts out
 * null.
 */
public class AccountRecordBean {
    public String account;//账号
    public String password;//密码
    public String msg;//信息
    public String serverName;//区服名称
    public String roleName;//角色名称
}
