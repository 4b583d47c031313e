package com.bribelor.huiwanchongya.bean;

/**
 * One row of the points history.
 */
public class PointRecordBean {
    public int point_record_user_id;
    public String user_name;
    public String point_record_type;//积分来源
    public String point_record_num;//积分数量
    public int point_record_times;//次数
    public String point_record_last_time;//最后一次时间
}
