/*
 * A frequently asked question, as a public title and content text.
 */
package com.bribelor.huiwanchongya.bean;

import java.io.Serializable;

/**
 * 常见问题
 */
public class QuestionBean implements Serializable {
    public String title;
    public String content;
}
