/*
 * Offers a no-op setDaDianData hook and the current Unix time in whole seconds.
 */
package com.bribelor.huiwanchongya.utils;

import android.content.Context;

public class DaDianUtils {
    // 空实现，不做任何处理
    public static void setDaDianData(Context context,String am_mark,String am_key,String am_event){
    }

    public static long getNowTimeStamp(){
        try {
            // Integer division truncates, e.g. 1999 ms gives 1.
            return System.currentTimeMillis() / 1000;
        }catch (Exception e){
            e.toString();
        }
        return 0;
    }

}
