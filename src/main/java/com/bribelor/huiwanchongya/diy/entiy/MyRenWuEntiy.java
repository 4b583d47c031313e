/*
 * Holds one task row; its adapter shows name, date and num.
 */
package com.bribelor.huiwanchongya.diy.entiy;

public class MyRenWuEntiy {

    //任务id
    public int id;

    //任务名称
    public String name;

    public String user_name;

    public int record_times;

    public String date;

    public String num;

}
