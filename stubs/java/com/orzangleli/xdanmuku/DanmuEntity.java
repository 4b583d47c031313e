// Stand-in for XDanmuku (com.orzangleli.xdanmuku), not served here: only the members this app calls.
package com.orzangleli.xdanmuku;

/**
 * One danmaku entry: a listing's image, kind (1 account, 2 item) and game name.
 */
public class DanmuEntity {

    private String img_url;
    private int business_all_type;
    private String business_game_name;

    public String getImg_url() {
        return img_url;
    }

    public int getBusiness_all_type() {
        return business_all_type;
    }

    public String getBusiness_game_name() {
        return business_game_name;
    }
}
