/*
 * Holds one game topic from the topic list: its id, title, subtitle, image, creation time, comment
 * count and a nested list of the games it features. Each field is private behind a getter and a
 * setter. The nested TopicAboutListBean keeps the id, name and icon url of each game.
 */
package com.bribelor.huiwanchongya.bean;

import java.util.List;

/**
 * One game topic of the topic list, with the icons of the games it covers.
 */
public class GameSpecialBean {

    private int topic_id;
    private String topic_title;
    private String topic_little_title;
    private String topic_img;
    private int topic_create_time;//创建时间
    private int comment_num;//评论数
    /**
     * Stays null until set, because it is not initialised to an empty list, so callers check for
     * null before counting.
     */
    private List<TopicAboutListBean> topic_about_list;//相关游戏

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public String getTopic_little_title() {
        return topic_little_title;
    }

    public void setTopic_little_title(String topic_little_title) {
        this.topic_little_title = topic_little_title;
    }

    public String getTopic_img() {
        return topic_img;
    }

    public void setTopic_img(String topic_img) {
        this.topic_img = topic_img;
    }

    public int getTopic_create_time() {
        return topic_create_time;
    }

    public void setTopic_create_time(int topic_create_time) {
        this.topic_create_time = topic_create_time;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public List<TopicAboutListBean> getTopic_about_list() {
        return topic_about_list;
    }

    public void setTopic_about_list(List<TopicAboutListBean> topic_about_list) {
        this.topic_about_list = topic_about_list;
    }

    /**
     * A game of the topic.
     */
    public static class TopicAboutListBean {
        /**
         * The game's id can be set, but this class gives no getter for it, so only name and
         * iconurl are read back through it.
         */
        private int id;
        private String name;
        private String iconurl;

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconurl() {
            return iconurl;
        }

        public void setIconurl(String iconurl) {
            this.iconurl = iconurl;
        }
    }
}
