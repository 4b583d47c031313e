package com.bribelor.huiwanchongya.bean;

/**
 * Event payload. The time is kept as a string.
 */
public class EvenBean {
	public int a;
	
	public String time;  ////// 点赞的时间 ,面板展开

}
