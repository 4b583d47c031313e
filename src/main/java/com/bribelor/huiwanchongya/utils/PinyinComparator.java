/*
 * Orders entries by sort letter. "@" comes before everything else, "#" comes after everything
 * else, two equal markers compare equal, and all other letters compare as strings.
 */
package com.bribelor.huiwanchongya.utils;

import com.bribelor.huiwanchongya.bean.SortModelInfo;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModelInfo> {

    public int compare(SortModelInfo o1, SortModelInfo o2) {
        if (("@".equals(o1.getSortLetters()) && "@".equals(o2.getSortLetters()))
                || ("#".equals(o1.getSortLetters()) && "#".equals(o2.getSortLetters()))) {
            return 0;
        } else if ("@".equals(o1.getSortLetters())
                || "#".equals(o2.getSortLetters())) {
            return -1;
        } else if ("#".equals(o1.getSortLetters())
                || "@".equals(o2.getSortLetters())) {
            return 1;
        } else {
            // Reached only when neither value is a marker, so o1's sort letters must not be null
            // here.
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
