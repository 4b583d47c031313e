/*
 * Serializable title and URL pair for one list entry.
 */
package com.bribelor.huiwanchongya.bean;

import java.io.Serializable;

public class FanliListBean implements Serializable {
    public String title;
    public String url;
}
