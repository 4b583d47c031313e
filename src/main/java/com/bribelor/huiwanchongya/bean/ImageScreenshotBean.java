/*
 * Pair of image URLs: a background image and a content image.
 */
package com.bribelor.huiwanchongya.bean;

public class ImageScreenshotBean {

    public String img_url;//背景图
    public String business_thumb_image;//内容图
}
