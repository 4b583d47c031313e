package com.bribelor.huiwanchongya.utils.shadowutils;

import android.content.Context;
import android.view.View;

/**
 * View lookups.
 */
public class ViewUtil {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    /**
     * Id of the app resource of the given type ("drawable", "id" ...) and name; 0 when none.
     */
    public static int getIdByName(Context context, String defType, String name) {
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }
}
