/*
 * Holds asset paths of bundled fonts and applies one of them to a TextView.
 */
package com.bribelor.huiwanchongya.utils;

import android.graphics.Typeface;
import android.widget.TextView;

import com.bribelor.huiwanchongya.base.BaseApplication;

public class TypefaceUtils {
    public static String DIN_BlackAlternate = "fonts/DIN-BlackAlternate.otf";
    public static String DIN_Bold = "fonts/DIN-Bold.otf";
    public static String DIN_BoldItalicAlt = "fonts/DIN-BoldItalicAlt.otf";
    public static String tt0037m = "fonts/tt0037m.ttf";


    public static void setTextTypeface(TextView textView, String typefaceName){
        // Each call loads a new Typeface from the app's assets. The name must be a path relative
        // to the assets root, such as the constants above.
        textView.setTypeface(Typeface.createFromAsset(BaseApplication.getApplication().getAssets(), typefaceName));
    }
}
