/*
 * Stores one platform build of a game in the PlatformDownInfo table through xUtils. It mixes what
 * the server sends (names, icons, links, discounts, flags) with the local download state (status,
 * bytes done, total bytes, start time, break flag). The table holds one row per platform_game_id.
 * spent has no column, so the download speed lives only in memory, and toString prints a subset of
 * the fields for logging.
 */
package com.bribelor.huiwanchongya.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * One platform build of a game: what the platform list shows and the local download state.
 * The row key is platform_game_id; btnStatus is stored in the column "Status".
 */
@Table(name = "PlatformDownInfo")
public class PlatformDownInfo implements Serializable {

    /**
     * autoGen is false: the caller supplies the id, and saving the same platform_game_id again
     * refers to the existing row rather than adding a new one.
     */
    @Column(name = "platform_game_id", isId = true, autoGen = false)
    public int platform_game_id;//平台游戏id
    @Column(name = "platform_game_name")
    public String platform_game_name;//平台游戏名称
    @Column(name = "platform_id")
    public String platform_id;//平台id
    @Column(name = "platform_name")
    public String platform_name;//平台名称
    @Column(name = "platform_icon")
    public String platform_icon;//平台图标
    @Column(name = "down_url")
    public String down_url;//下载地址
    @Column(name = "html_url")
    public String html_url;
    @Column(name = "is_fast")
    public int is_fast;//0 自动充值 1 人工充值 2 上号充值
    @Column(name = "discount")
    public String discount;//首充折扣
    @Column(name = "continue_discount")
    public String continue_discount;//续充折扣
    @Column(name = "is_vip")
    public int is_vip;
    @Column(name = "is_vip_special")
    public int is_vip_special;
    @Column(name = "is_order")
    public int is_order;
    @Column(name = "is_activity")
    public int is_activity;
    @Column(name = "platform_account")
    public String platform_account;
    @Column(name = "platform_ticket")
    public String platform_ticket;
    @Column(name = "platform_ticket_time")
    public String platform_ticket_time;
    @Column(name = "platform_ticket_control")
    public String platform_ticket_control;
    @Column(name = "platform_ticket_more")
    public String platform_ticket_more;

    @Column(name = "game_id")
    public String game_id;//所属游戏id
    @Column(name = "game_name")
    public String game_name;//所属游戏名称
    @Column(name = "icon")
    public String icon;//游戏图标
    @Column(name = "features")
    public String features;

    @Column(name = "packname")
    public String packname;//安装包包名
    /**
     * The Java name and the column name differ, so queries and selectors on this value must use
     * "Status".
     */
    @Column(name = "Status")
    public int btnStatus;//下载状态
    /**
     * A long rather than an int, because a size above 2,147,483,647 bytes (about 2 GB) would
     * overflow an int.
     */
    @Column(name = "progress")
    public long progress;//已下载大小
    @Column(name = "zsize")
    public long zsize;//总大小
    @Column(name = "down_time")
    public long down_time;//开始下载的时间
    /**
     * 1 marks an interrupted download, and because it is a stored column the flag is still there
     * when the row is read back later.
     */
    @Column(name = "zhong")
    public int zhong;//1 下载中断
    @Column(name = "tishi")
    public int tishi;
    @Column(name = "lishi")
    public int lishi;

    public String spent;//下载速度

    @Override
    public String toString() {
        // Leaves out the icons, every link except down_url, the discounts, the ticket fields and
        // most flags.
        return "PlatformDownInfo{" +
                "platform_game_id=" + platform_game_id +
                ", platform_game_name='" + platform_game_name + '\'' +
                ", platform_id='" + platform_id + '\'' +
                ", platform_name='" + platform_name + '\'' +
                ", down_url='" + down_url + '\'' +
                ", is_fast=" + is_fast +
                ", game_id='" + game_id + '\'' +
                ", game_name='" + game_name + '\'' +
                ", packname='" + packname + '\'' +
                ", btnStatus=" + btnStatus +
                ", progress=" + progress +
                ", zsize=" + zsize +
                ", zhong=" + zhong +
                '}';
    }
}
