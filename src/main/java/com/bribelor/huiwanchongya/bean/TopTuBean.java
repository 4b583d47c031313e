/*
 * Maps the home banner answer onto a status code and a list of banners, each with the game it
 * links to. There are no setters, so the values are filled field by field through reflection,
 * which is how Gson sets private fields.
 */
package com.bribelor.huiwanchongya.bean;

import java.util.List;

/**
 * Gson bean of the home banner list: {code, msg, data:[banner]}.
 */
public class TopTuBean {

    /**
     * A primitive int, so a missing code reads as 0.
     */
    private int code;
    /**
     * Null if the answer carries no data array, so check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One banner and the game it links to.
     */
    public static class DataBean {
        private String bannerUrl;//轮播图
        private String gameId;
        private String gameName;
        private String gameIcon;
        private String gameClassifyName;//游戏类型
        private String gameFeatures;//游戏简介
        /**
         * Text, so compare it numerically after parsing: "10.00" and "10" differ as strings, yet
         * both mean no discount.
         */
        private String discount;//折扣 10.00 为无折扣
        /**
         * Both flags are strings and are not interpreted here.
         */
        private String isBt;
        private String isNew;

        public String getBannerUrl() {
            return bannerUrl;
        }

        public String getGameId() {
            return gameId;
        }

        public String getGameName() {
            return gameName;
        }

        public String getGameIcon() {
            return gameIcon;
        }

        public String getGameClassifyName() {
            return gameClassifyName;
        }

        public String getGameFeatures() {
            return gameFeatures;
        }

        public String getDiscount() {
            return discount;
        }

        public String getIsBt() {
            return isBt;
        }

        public String getIsNew() {
            return isNew;
        }
    }
}
