/*
 * Callback delivering a mobileCard string and an int age together.
 */
package com.bribelor.huiwanchongya.callback;

public interface LinkAgeListener {
    void checkedResult(String mobileCard, int age);
}
