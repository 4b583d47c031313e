/*
 * Carries app information in a wrapper shape: an int code, a message string and a nested DataBean.
 * The DataBean holds contact channels, the app's name, welcome text and icons, Android and iOS
 * version and download fields, and a list of introduction lines. Every field is private and
 * reached through a getter and setter pair that stores and returns the value as given, with no
 * checks or copies. Unlike AboutUs, nothing here is mapped to a database table.
 */
package com.bribelor.huiwanchongya.bean.me;

import java.util.List;

public class AboutUsBean {

    /**
     * Stays 0 until set, so a 0 here cannot be told apart from an unset code.
     */
    private int code;
    /**
     * Null until setData is called, so callers must check it before reading nested fields.
     */
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so instances can be created without an outer AboutUsBean.
     */
    public static class DataBean {

        private String app_tel;
        private String qq;
        private String app_mail;
        private String weixin;
        private String qq_group;
        private String network;
        /**
         * Declared as Object, so any value can be set, and readers must check its runtime type
         * before casting.
         */
        private Object icon;
        private String version;
        private String version_name;
        private String app_download;
        private String app_name;
        private String app_welcome;
        private String about_ico;
        /**
         * These ios_ fields mirror version, version_name and app_download, held separately for
         * iOS.
         */
        private String ios_version;
        private String ios_version_name;
        private String ios_app_download;
        private String weixin_id;
        private String qq_group_key;
        /**
         * The getter returns this same list reference, so changes made through it alter the bean's
         * state.
         */
        private List<String> app_introduce;

        public String getApp_tel() {
            return app_tel;
        }

        public void setApp_tel(String app_tel) {
            this.app_tel = app_tel;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        /**
         * Named getAppMail rather than following the field's snake_case like its siblings, so
         * bean-property tools see this property as appMail, not app_mail.
         */
        public String getAppMail() {
            return app_mail;
        }

        public void setAppMail(String app_mail) {
            this.app_mail = app_mail;
        }

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public String getQq_group() {
            return qq_group;
        }

        public void setQq_group(String qq_group) {
            this.qq_group = qq_group;
        }

        public String getNetwork() {
            return network;
        }

        public void setNetwork(String network) {
            this.network = network;
        }

        public Object getIcon() {
            return icon;
        }

        public void setIcon(Object icon) {
            this.icon = icon;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getVersion_name() {
            return version_name;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }

        public String getApp_download() {
            return app_download;
        }

        public void setApp_download(String app_download) {
            this.app_download = app_download;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getApp_welcome() {
            return app_welcome;
        }

        public void setApp_welcome(String app_welcome) {
            this.app_welcome = app_welcome;
        }

        public String getAbout_ico() {
            return about_ico;
        }

        public void setAbout_ico(String about_ico) {
            this.about_ico = about_ico;
        }

        public String getIos_version() {
            return ios_version;
        }

        public void setIos_version(String ios_version) {
            this.ios_version = ios_version;
        }

        public String getIos_version_name() {
            return ios_version_name;
        }

        public void setIos_version_name(String ios_version_name) {
            this.ios_version_name = ios_version_name;
        }

        public String getIos_app_download() {
            return ios_app_download;
        }

        public void setIos_app_download(String ios_app_download) {
            this.ios_app_download = ios_app_download;
        }

        public String getWeixin_id() {
            return weixin_id;
        }

        public void setWeixin_id(String weixin_id) {
            this.weixin_id = weixin_id;
        }

        public String getQq_group_key() {
            return qq_group_key;
        }

        public void setQq_group_key(String qq_group_key) {
            this.qq_group_key = qq_group_key;
        }

        public List<String> getApp_introduce() {
            return app_introduce;
        }

        public void setApp_introduce(List<String> app_introduce) {
            this.app_introduce = app_introduce;
        }
    }
}
