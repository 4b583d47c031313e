/*
 * Turns a server code into a message: 111 and 999 have their own text, and any other code gets the
 * unknown-error text.
 */
package com.bribelor.huiwanchongya.utils;

public class ErrorCodeUtils {

	public static String getErrorCode(final int code){
		String msg = "未知错误";
		switch (code) {
			case 111://登录过期，重新登录
				msg ="登陆过期,重新登录";
				break;
			case 999://接口频繁，稍后重试
				msg ="请求频繁,请稍后再试";
				break;
			default:
				break;
		}
		return msg;
	}

}
