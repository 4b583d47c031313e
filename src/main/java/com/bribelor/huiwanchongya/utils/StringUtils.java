package com.bribelor.huiwanchongya.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Text helpers for the letter-indexed lists.
 */
public class StringUtils {

    /**
     * Upper-case pinyin of a name, without tones (other characters upper-cased as they are). A name
     * that does not start with a letter gets a leading "#", so the first character is always the
     * side-bar letter: "王者荣耀" -> "WANGZHERONGYAO", "3D" -> "#3D".
     */
    public static String getPinyin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        if (text != null) {
            for (char c : text.trim().toCharArray()) {
                String[] pinyin = null;
                if (Character.toString(c).matches("[\\u4E00-\\u9FA5]")) {
                    try {
                        pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
                    } catch (Exception e) {
                        pinyin = null;
                    }
                }
                if (pinyin != null && pinyin.length > 0) {
                    sb.append(pinyin[0]);
                } else {
                    sb.append(Character.toUpperCase(c));
                }
            }
        }
        if (sb.length() == 0 || sb.charAt(0) < 'A' || sb.charAt(0) > 'Z') {
            sb.insert(0, '#');
        }
        return sb.toString();
    }
}
