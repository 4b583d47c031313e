/*
 * Reads every int constant of three nested R classes by reflection and asks the app's runtime
 * resource table for the entry name behind each id.
 */
package com.bribelor.huiwanchongya;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The hand-written androidx.recyclerview.R must agree with the resource table that aapt builds. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {

    @Test
    public void recyclerViewIdsResolveToTheirNames() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Class<?> type : new Class<?>[]{androidx.recyclerview.R.attr.class,
                androidx.recyclerview.R.dimen.class, androidx.recyclerview.R.id.class}) {
            for (Field f : type.getFields()) {
                // Non-int fields are skipped. An id missing from the table makes
                // getResourceEntryName throw, which also fails the test.
                if (f.getType() == int.class) {
                    assertEquals(f.getName(), res.getResourceEntryName(f.getInt(null)));
                }
            }
        }
    }
}
