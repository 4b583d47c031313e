/*
 * Row of the OrderNoticeBean table, stored through xUtils and keyed by a caller-given id. Unlike
 * the notice beans, its read-flag column is named is_read rather than status, so queries on the
 * flag must use that name. toString lists every stored field for logging.
 */
package com.bribelor.huiwanchongya.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * An order message. is_read is the read flag.
 */
@Table(name = "OrderNoticeBean")
public class OrderNoticeBean implements Serializable {

    /**
     * autoGen is false, so the id comes from the caller and each id maps to a single row.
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
    @Column(name = "is_read")
    public int is_read;//0 未读 1 已读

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

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    @Override
    public String toString() {
        // Title, content and introduction are printed inside quotes, and a null value shows as
        // 'null'.
        return "OrderNoticeBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", introduction='" + introduction + '\'' +
                ", type=" + type +
                ", time=" + time +
                ", is_read=" + is_read +
                '}';
    }
}
