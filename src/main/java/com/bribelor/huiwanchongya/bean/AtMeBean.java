/*
 * Row of the AtMeBean table, stored through xUtils and keyed by id. Besides the stored columns it
 * carries feedback details without a column annotation, and those are held only in memory.
 */
package com.bribelor.huiwanchongya.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.util.List;

/**
 * A message addressed to the user (replies to feedback and the like). status is the read flag.
 */
@Table(name = "AtMeBean")
public class AtMeBean {

    /**
     * autoGen is false, so the id set on the object is the row key, and saving the same id again
     * refers to the same row.
     */
    @Column(name = "id", isId = true, autoGen = false)
    public int id;
    @Column(name = "title")
    public String title;
    @Column(name = "content")
    public String content;
    @Column(name = "introduction")
    public String introduction;
    @Column(name = "type")
    public int type;
    @Column(name = "time")
    public int time;
    @Column(name = "status")
    public int status;//0 未读 1 已读

    public int ask_time;//反馈时间
    public String opinion_type;//反馈类型
    public String question_type;
    public int opinion_status;
    public List<String> opinion_img;//反馈图片

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
