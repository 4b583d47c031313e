package com.bribelor.huiwanchongya.utils.upload;

/**
 * 返回值Code常量
 */
public class ResultCode {
    //成功
    public static final int SUCCESS = 1;
    //失败
    public static final int FAILURE = -200;
    //未绑定手机的用户
    public static final int NOT_BIND_MOBILE = 10;
}
