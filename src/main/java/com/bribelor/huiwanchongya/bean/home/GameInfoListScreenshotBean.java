/*
 * Holds a screenshot's image url and its type string, both public.
 */
package com.bribelor.huiwanchongya.bean.home;

public class GameInfoListScreenshotBean {

    public String url;//游戏截图图片
    public String type;//截图类型
}
