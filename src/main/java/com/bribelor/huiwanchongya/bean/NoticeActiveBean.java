/*
 * Row of the NoticeActiveBean table, stored through xUtils and keyed by a caller-given id. Its
 * stored columns are the same as those of AtMeBean. The trailing listing fields have no column and
 * live only in memory.
 */
package com.bribelor.huiwanchongya.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A notice or activity message. type 0 is a notice, 1 an activity; status is the read flag.
 */
@Table(name = "NoticeActiveBean")
public class NoticeActiveBean implements Serializable {

    /**
     * autoGen is false: the caller supplies the id, and saving the same id again refers to the
     * same row.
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

    //商品消息
    public int business_id;
    public int business_notice_type;
    public String audit_status;
    public int classify;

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
