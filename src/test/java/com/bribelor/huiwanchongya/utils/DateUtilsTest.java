package com.bribelor.huiwanchongya.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * News rows of the game detail show how long ago an article was posted, or its date once a day
 * has passed.
 */
public class DateUtilsTest {

    @Test
    public void itemTwoDaysOldShowsItsOwnDate() {
        long seconds = System.currentTimeMillis() / 1000 - 2 * 24 * 3600;
        String expected = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(seconds * 1000));
        assertEquals(expected, DateUtils.getTimeRangeTwo(String.valueOf(seconds)));
    }
}
