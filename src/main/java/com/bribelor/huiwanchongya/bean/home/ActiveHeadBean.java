/*
 * Plain holder of four public topic strings: banner image, content, little title and title.
 */
package com.bribelor.huiwanchongya.bean.home;

public class ActiveHeadBean {
    public String topic_banner_img;
    public String topic_content;
    public String topic_little_title;
    public String topic_title;
}
