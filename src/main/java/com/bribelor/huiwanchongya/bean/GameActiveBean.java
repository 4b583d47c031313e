/*
 * Serializable game event with a title, image URL, description, child_title and info URL.
 * child_title is held as one String.
 */
package com.bribelor.huiwanchongya.bean;

import java.io.Serializable;

public class GameActiveBean implements Serializable {


    /**
     * title : 每日双倍打金
     * des : 游戏为玩家准备了“遁甲时疾”的神速打金方法！游戏剧情故事曲折，带动人心，游戏战斗爽快，干净利落。
     * child_title : ["活动时间","活动内容","活动流程"]
     */

    public String title;
    public String imageUrl;
    public String des;
    public String child_title;
    public String infoUrl;



}
