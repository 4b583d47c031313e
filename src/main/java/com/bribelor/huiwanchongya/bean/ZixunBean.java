/*
 * A news article: id, title, summary, image address, detail page address and a creation time held
 * as a long. It is Serializable so it can be written out and restored whole.
 */
package com.bribelor.huiwanchongya.bean;

import java.io.Serializable;

/**
 * 游戏资讯
 */
public class ZixunBean implements Serializable {
    public String article_id;
    public String title;
    public String des;//简介
    public String imageUrl;
    public String infoUrl;//详情地址
    public long create_time;
}
