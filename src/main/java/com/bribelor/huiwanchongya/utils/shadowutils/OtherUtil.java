/*
 * Emptiness checks based on an object's String.valueOf text. Null, the text "null" and the empty
 * string count as empty, and isNotEmpty returns the exact opposite of isEmpty for every input.
 */
package com.bribelor.huiwanchongya.utils.shadowutils;

import java.util.List;

public class OtherUtil {
	
	/**
	 * Object是否为null
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isEmpty(Object obj) {
		if (obj == null) {
			return true;
		}
        try {
            // Objects are judged by their toString text. Integer 0 gives "0" and is not empty,
            // while a String holding "null" is empty. A toString that throws counts as empty.
            String str = String.valueOf(obj);
            if (str.equals("null")) {
                return true;
            }
            if (str.equals(""))
                return true;

            return false;
        } catch (Exception e) {
            return true;
        }
	}
	
	/**
	 * Object是否不为null
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isNotEmpty(Object obj) {
		if (obj == null) {
			return false;
		}
        try {
            String str = String.valueOf(obj);
            if (str.equals("null")) {
                return false;
            }
            if (str.equals(""))
                return false;
            return true;
        } catch (Exception e) {
            return false;
        }
	}
	
	/**
	 * True only for a non-null list with at least one element. An exception from size() is printed
	 * and treated as empty.
	 */
	public static <T> boolean isListNotEmpty(List<T> list){
		if(list == null){
			return false;
		}
		try {
			int size = list.size();
			return size > 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
}
