package com.bribelor.huiwanchongya.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A top-level comment and its replies.
 */
public class PinglunBean implements Serializable {

    public int id;//评论id
    public String name;//昵称
    public String conte;//评论内容
    public String time;
    public String icon;//头像
    public int user_level;
    public String gameid;
    public String topicid;
    public int comment_islike;//1 已点赞
    public int comment_like_count;//点赞数
    public int is_marvellous;//是否精彩评论
    public int marvellous_level;
    public List<PinglunBean.ChildBean> child;//回复

    /**
     * A reply to a comment; user_to_* is the user replied to.
     */
    public static class ChildBean implements Serializable {
        public int id;
        public String name;
        public String conte;
        public String time;
        public String icon;
        public int user_level;
        public String gameid;
        public String topicid;
        public String user_to_name;
        public int user_to_level;
        public String user_to_header_img_url;
        public int comment_islike;
        public int comment_like_count;
    }
}
