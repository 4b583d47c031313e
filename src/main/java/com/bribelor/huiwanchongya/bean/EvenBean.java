package com.bribelor.huiwanchongya.bean;

/**
 * Event payload. The time is kept as a string.
 */
public class EvenBean {
	public int a;

	public int eventCode; // 2 counting down, 3 finished (manager.TimeCount)
	
	public String time;  ////// 点赞的时间 ,面板展开

}
