/*
 * Holds one trading-market listing as private fields, each with a setter but only some with a
 * getter, so callers can fill every field but read back only part of it. It implements
 * Serializable so the whole listing can be written out and restored between screens. The nested
 * option class is Serializable too, so the options list does not stop that. No method checks or
 * derives a value: each setter stores exactly what it is given, null included, and each getter
 * returns the stored field as it is.
 */
package com.bribelor.huiwanchongya.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The listing being bought, carried from the listing screen to the order screens.
 */
public class PropOrderBean implements Serializable {

    /**
     * The id has a setter but no getter, so code outside this class can store it but cannot read
     * it back through this bean.
     */
    private int business_id;
    private String business_name;
    private int business_type;
    private int business_parent_type;
    private int business_game_id;
    private String game_name;
    private String business_game_icon;
    private String business_serve;
    private String business_system;
    /**
     * Both prices are kept as text, not numbers, and nothing here parses or validates them, so any
     * arithmetic or comparison must parse them first.
     */
    private String business_price;
    private String business_discount_price;
    /**
     * Stock is a primitive int, so a listing whose stock was never set reads as 0.
     */
    private int business_store_num;
    private int business_sale_num;
    private String business_content;
    private String business_desc;
    private String business_tips;
    private String business_thumb_image;
    private String image_url;
    private int business_status;
    private int business_is_feature;
    private int business_operation_id;
    private String business_sale_start_time;
    private String business_sale_end_time;
    private String business_create_time;
    private String business_update_time;
    /**
     * A LinkedHashMap iterates in insertion order, so the fields to fill come back in the order
     * they were put in: keys added as "a" then "b" are iterated as "a", "b".
     */
    private LinkedHashMap<String, String> business_need;//购买需填写的信息
    /**
     * The options of the listing. The list is stored as given, and this class has no getter for
     * it.
     */
    private List<BusinessSelectBean> business_select;

    public void setBusiness_id(int business_id) {
        this.business_id = business_id;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public int getBusiness_parent_type() {
        return business_parent_type;
    }

    public void setBusiness_parent_type(int business_parent_type) {
        this.business_parent_type = business_parent_type;
    }

    public void setBusiness_game_id(int business_game_id) {
        this.business_game_id = business_game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getBusiness_game_icon() {
        return business_game_icon;
    }

    public void setBusiness_game_icon(String business_game_icon) {
        this.business_game_icon = business_game_icon;
    }

    public void setBusiness_serve(String business_serve) {
        this.business_serve = business_serve;
    }

    public void setBusiness_system(String business_system) {
        this.business_system = business_system;
    }

    public void setBusiness_price(String business_price) {
        this.business_price = business_price;
    }

    public String getBusiness_discount_price() {
        return business_discount_price;
    }

    public void setBusiness_discount_price(String business_discount_price) {
        this.business_discount_price = business_discount_price;
    }

    public int getBusiness_store_num() {
        return business_store_num;
    }

    public void setBusiness_store_num(int business_store_num) {
        this.business_store_num = business_store_num;
    }

    public void setBusiness_sale_num(int business_sale_num) {
        this.business_sale_num = business_sale_num;
    }

    public void setBusiness_content(String business_content) {
        this.business_content = business_content;
    }

    public void setBusiness_desc(String business_desc) {
        this.business_desc = business_desc;
    }

    public void setBusiness_tips(String business_tips) {
        this.business_tips = business_tips;
    }

    public void setBusiness_thumb_image(String business_thumb_image) {
        this.business_thumb_image = business_thumb_image;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setBusiness_status(int business_status) {
        this.business_status = business_status;
    }

    public void setBusiness_is_feature(int business_is_feature) {
        this.business_is_feature = business_is_feature;
    }

    public void setBusiness_operation_id(int business_operation_id) {
        this.business_operation_id = business_operation_id;
    }

    public void setBusiness_sale_start_time(String business_sale_start_time) {
        this.business_sale_start_time = business_sale_start_time;
    }

    public void setBusiness_sale_end_time(String business_sale_end_time) {
        this.business_sale_end_time = business_sale_end_time;
    }

    public void setBusiness_create_time(String business_create_time) {
        this.business_create_time = business_create_time;
    }

    public void setBusiness_update_time(String business_update_time) {
        this.business_update_time = business_update_time;
    }

    /**
     * Returns the stored map itself, not a copy, so a caller that edits it changes this listing
     * too.
     */
    public LinkedHashMap<String, String> getBusiness_need() {
        return business_need;
    }

    /**
     * Keeps a reference to the caller's map, so later changes the caller makes to that map show up
     * here.
     */
    public void setBusiness_need(LinkedHashMap<String, String> business_need) {
        this.business_need = business_need;
    }

    public void setBusiness_select(List<BusinessSelectBean> business_select) {
        this.business_select = business_select;
    }

    /**
     * One option of the listing.
     */
    public static class BusinessSelectBean implements Serializable {
        /**
         * The only field of an option, settable but not readable here. The class implements
         * Serializable so that writing out the enclosing listing does not throw
         * NotSerializableException on its option elements.
         */
        private String other;

        public void setOther(String other) {
            this.other = other;
        }
    }
}
