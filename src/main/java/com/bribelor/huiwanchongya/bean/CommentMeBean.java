/*
 * Serializable comment record: the text, the author's avatar, level and name, the time, the post
 * it belongs to with that post's text, and the topic and game ids.
 */
package com.bribelor.huiwanchongya.bean;

import java.io.Serializable;

public class CommentMeBean implements Serializable{

            public int id;//动态id
            public String comment_content;//评论内容
            public String header_img_url;//头像
            public int user_level;//等级
            public int create_time;//时间
            public int main_content_id;//动态的id
            public int topic_type;
            public int game_id;
            public String main_content;
            public int topic_id;
            public String name;
}
