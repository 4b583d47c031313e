/*
 * Holds one activity or welfare entry, with its type, title, page address and start and end times,
 * and plain getters and setters. It is Serializable so it can be written out and restored whole.
 */
package com.bribelor.huiwanchongya.bean.home;

import java.io.Serializable;

/**
 * An activity or welfare entry; content is the address of its page.
 */
public class ActivityNewBean implements Serializable {

    /**
     * A string, so test it with equals(): "3" and "4" are welfare entries and "5" is an activity.
     */
    private String type;//3、4 福利 5 活动
    private String title;
    private String content;
    /**
     * Both times are longs that default to 0 when unset. Their unit is not stated here.
     */
    private long starttime;
    private long endtime;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    @Override
    public String toString() {
        // Prints every field of the entry.
        return "ActivityNewBean{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", starttime=" + starttime +
                ", endtime=" + endtime +
                '}';
    }
}
