/*
 * Models the home screen's game shortcuts. Each entry pairs a Type, a mipmap resource id and a
 * display title, and getGamePageList builds the fixed set of six. ItemClickListener hands back
 * only the Type, so code that reacts to a click goes by the enum rather than by title or position.
 */
package com.bribelor.huiwanchongya.bean.home;

import com.bribelor.huiwanchongya.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 首页游戏界面的item
 */
public class HomeGamePage {
    private Type type;
    /**
     * An Android resource id, not an image.
     */
    private int icon;
    private CharSequence title;


    public HomeGamePage(Type type, int icon, CharSequence title) {
        this.type = type;
        this.icon = icon;
        this.title = title;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }


    /**
     * Builds a fresh list on each call, in the same order as the enum, from NEW_GAME to GUIDE.
     */
    public static List<HomeGamePage> getGamePageList() {
        List<HomeGamePage> data = new ArrayList<>();
        data.add(new HomeGamePage(Type.NEW_GAME, R.mipmap.icon_home_new_game, "新游速递"));
        data.add(new HomeGamePage(Type.TODAY_OPEN_SERVICE, R.mipmap.icon_home_today_open_service, "今日开服"));
        data.add(new HomeGamePage(Type.RANKING, R.mipmap.icon_home_ranking, "游戏排行"));
        data.add(new HomeGamePage(Type.CATEGORY, R.mipmap.icon_home_category, "游戏分类"));
        data.add(new HomeGamePage(Type.GAME_THEME, R.mipmap.icon_home_game_theme, "游戏专题"));
        data.add(new HomeGamePage(Type.GUIDE, R.mipmap.icon_home_guide, "冲鸭指南"));
        return data;
    }

    public enum Type {
        NEW_GAME,
        TODAY_OPEN_SERVICE,
        RANKING,
        CATEGORY,
        GAME_THEME,
        GUIDE
    }
}
