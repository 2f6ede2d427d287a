/*
 * Pins the relative labels DateUtils gives a date string against a fixed now, from 刚刚 through
 * minutes, hours and days to a month-day and then a full date, and expects text that is not a date
 * back unchanged.
 */
package com.bradavia.android.weixin.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void relativeTimeSteps() {
        long now = DateUtils.parse("2016-05-12 10:00:00");
        // Numbers below 10^11 are seconds, larger ones milliseconds.
        assertEquals(DateUtils.formatTime(now / 1000), DateUtils.formatTime(now));
        assertEquals("刚刚", DateUtils.formatRelativeTime("2016-05-12 09:59:30", now));
        assertEquals("5分钟前", DateUtils.formatRelativeTime("2016-05-12 09:55:00", now));
        assertEquals("3小时前", DateUtils.formatRelativeTime("2016-05-12 07:00:00", now));
        assertEquals("3天前", DateUtils.formatRelativeTime("2016-05-09 09:00:00", now));
        // Eleven days back is past the day counts, so only month and day are shown; a date in an
        // earlier year gets the whole date.
        assertEquals("05-01", DateUtils.formatRelativeTime("2016-05-01 09:00:00", now));
        assertEquals("2015-12-30", DateUtils.formatRelativeTime("2015-12-30 09:00:00", now));
        assertEquals("不是日期", DateUtils.formatRelativeTime("不是日期", now));
    }
}
