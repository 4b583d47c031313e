/*
 * A titled block of games: a module name, a description, and the list of AppInfo entries it shows,
 * each behind a getter and setter.
 */
package com.bribelor.huiwanchongya.bean;

import com.bribelor.huiwanchongya.bean.home.AppInfo;

import java.util.List;

public class DiyModuleBean {
    private String game_module_name;
    private String game_module_desc;
    /**
     * setGame_module_game stores the list reference it is given, not a copy, so later changes the
     * caller makes to that list show up here.
     */
    private List<AppInfo> game_module_game;

    public String getGame_module_name() {
        return game_module_name;
    }

    public void setGame_module_name(String game_module_name) {
        this.game_module_name = game_module_name;
    }

    public String getGame_module_desc() {
        return game_module_desc;
    }

    public void setGame_module_desc(String game_module_desc) {
        this.game_module_desc = game_module_desc;
    }

    public List<AppInfo> getGame_module_game() {
        return game_module_game;
    }

    public void setGame_module_game(List<AppInfo> game_module_game) {
        this.game_module_game = game_module_game;
    }
}
