/*
 * Event payload whose what code tells receivers which action happened.
 */
package com.bribelor.huiwanchongya.bean;

public class EventBusBean {

    public int what;

    /**
     * 0 消息页面取消收藏监听，当取消收藏未看消息，该页面若打开，就让它刷新页面
     */
}
