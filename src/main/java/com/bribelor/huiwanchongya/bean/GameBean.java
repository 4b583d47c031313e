/*
 * Parsed server reply made of a code and msg (200 and success in the sample) plus a list of
 * DataBean game entries. Each DataBean carries one game's display and download data: names, icon
 * and cover URLs, discount and ratio text, size, score, status flags, package name and download
 * URL. Many numeric-looking values, such as discount, downNum, is_bt, dow_status and is_new, are
 * kept as String, so any arithmetic needs a parse first. The has_* flags, game_status, game_score,
 * xia_status, pointNum and is_reservation are int. Three accessor pairs are aliases over fields
 * that already have their own accessors.
 */
package com.bribelor.huiwanchongya.bean;

import java.util.List;

public class GameBean {

    /**
     * code : 200
     * msg : success
     */

    private int code;
    private String msg;
    /**
     * Null until setData is called or a parser fills it, so check it before iterating.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so instances can be created without an enclosing GameBean.
     */
    public static class DataBean {
        /**
         * name : 圣女新纪元
         * discount : 3.9
         * downNum : 18万
         * marking : 6.7分
         * game_size : 419.65MB
         * game_score : 7
         * game_status : 0
         * has_activity : 1
         * has_gift : 0
         * has_vip : 1
         * has_serve : 1
         * dow_status : 0
         * is_new : 0
         * features : 唯一手游";神器Grade9;惊喜1+1
         * id : 1
         * type_id : 13,15,26,27
         * is_bt : 2
         * pack_name : cjczza.mz.bt
         * ratio : 1:1
         * xia_status : 0
         */

        private String name;
        private String iconurl;
        /**
         * Text such as "3.9" in the sample. Using it as a number needs Float.parseFloat or
         * similar, which throws on an empty or non-numeric string.
         */
        private String discount;
        /**
         * Display text such as "18万" in the sample, so it cannot be parsed as a number as it
         * stands.
         */
        private String downNum;
        /**
         * Score text with a unit suffix, such as "6.7分". game_score holds the int form (7 in the
         * sample).
         */
        private String marking;
        private String game_size;
        private int game_score;
        /**
         * String here, although the sample shows 0. Compare it as text, e.g.
         * "0".equals(getDow_status()).
         */
        private String dow_status;
        private String features;
        private String id;
        /**
         * Several type ids packed into one string, such as "13,15,26,27"; splitting on "," gives
         * four ids.
         */
        private String type_id;
        private String is_bt;
        private String pack_name;
        private String ratio;
        private String down_url;
        private String cover;
        /**
         * One of the int status fields, unlike dow_status and is_new, which are String.
         */
        private int xia_status;

        private int has_activity;
        private int has_gift;
        private int has_vip;
        private int has_serve;
        /**
         * String here while the other flags are int, so a check must compare text, e.g.
         * "0".equals(getIs_new()).
         */
        private String is_new;
        private int game_status;


        /**
         * pointNum : 0
         *
         *
         1.最新游戏2.游戏列表  num;// 这个是截至时间字段，
         *3.首页游戏列表是游戏状态
         *4.游戏活动对应的游戏信息num  是金额
         */
        private int pointNum;
        private String bgurl;

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        private String num;

        public String getGameLikeName() {
            return gameLikeName;
        }

        public void setGameLikeName(String gameLikeName) {
            this.gameLikeName = gameLikeName;
        }

        private String gameLikeName;

        public int getIs_reservation() {
            return is_reservation;
        }

        public void setIs_reservation(int is_reservation) {
            this.is_reservation = is_reservation;
        }

        private int is_reservation;

        public int getPointNum() {
            return pointNum;
        }

        public void setPointNum(int pointNum) {
            this.pointNum = pointNum;
        }



        public String getBgurl() {
            return bgurl;
        }

        public void setBgurl(String bgurl) {
            this.bgurl = bgurl;
        }

        public String getIs_new() {
            return is_new;
        }

        public void setIs_new(String is_new) {
            this.is_new = is_new;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconurl() {
            return iconurl;
        }

        public void setIconurl(String iconurl) {
            this.iconurl = iconurl;
        }

        public String getDownNum() {
            return downNum;
        }

        public void setDownNum(String downNum) {
            this.downNum = downNum;
        }

        public String getGame_type() {
            return game_type;
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        private String game_type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * getGame_name and setGame_name read and write the same name field as getName and setName,
         * so either pair sees the other's writes.
         */
        public String getGame_name() {
            return name;
        }

        public void setGame_name(String name) {
            this.name = name;
        }

        /**
         * Alias for iconurl: setIcon and setIconurl overwrite the same value.
         */
        public String getIcon() {
            return iconurl;
        }

        public void setIcon(String iconurl) {
            this.iconurl = iconurl;
        }

        /**
         * Alias for downNum, shared with getDownNum and setDownNum.
         */
        public String getDow_num() {
            return downNum;
        }

        public void setDow_num(String downNum) {
            this.downNum = downNum;
        }

        public String getMarking() {
            return marking;
        }

        public void setMarking(String marking) {
            this.marking = marking;
        }

        public String getGame_size() {
            return game_size;
        }

        public void setGame_size(String game_size) {
            this.game_size = game_size;
        }

        public int getGame_score() {
            return game_score;
        }

        public void setGame_score(int game_score) {
            this.game_score = game_score;
        }

        public String getDow_status() {
            return dow_status;
        }

        public void setDow_status(String dow_status) {
            this.dow_status = dow_status;
        }

        public String getFeatures() {
            return features;
        }

        public void setFeatures(String features) {
            this.features = features;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getPack_name() {
            return pack_name;
        }

        public void setPack_name(String pack_name) {
            this.pack_name = pack_name;
        }

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public String getDown_url() {
            return down_url;
        }

        public void setDown_url(String down_url) {
            this.down_url = down_url;
        }

        public int getXia_status() {
            return xia_status;
        }

        public void setXia_status(int xia_status) {
            this.xia_status = xia_status;
        }

        public String getIs_bt() {
            return is_bt;
        }

        public void setIs_bt(String is_bt) {
            this.is_bt = is_bt;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getHas_activity() {
            return has_activity;
        }

        public void setHas_activity(int has_activity) {
            this.has_activity = has_activity;
        }

        public int getHas_gift() {
            return has_gift;
        }

        public void setHas_gift(int has_gift) {
            this.has_gift = has_gift;
        }

        public int getHas_serve() {
            return has_serve;
        }

        public void setHas_serve(int has_serve) {
            this.has_serve = has_serve;
        }

        public int getHas_vip() {
            return has_vip;
        }

        public void setHas_vip(int has_vip) {
            this.has_vip = has_vip;
        }

        public int getGame_status() {
            return game_status;
        }

        public void setGame_status(int game_status) {
            this.game_status = game_status;
        }
    }
}
