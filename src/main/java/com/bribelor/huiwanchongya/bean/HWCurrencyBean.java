/*
 * One points-record row: the user's avatar and nickname, the record type, and the point count as
 * an int.
 */
package com.bribelor.huiwanchongya.bean;

public class HWCurrencyBean {

    public String user_header_img_url;
    public String user_nick_name;
    public String point_record_type;
    public int point_record_num;
}
