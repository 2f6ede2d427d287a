package com.bradavia.android.weixin.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void parsesServerDateForms() {
        long time = DateUtils.parse("2016-05-12 10:23:11");
        assertEquals("2016-05-12 10:23", DateUtils.formatDate(time, "yyyy-MM-dd HH:mm"));
        assertEquals(time, DateUtils.parse("2016/05/12 10:23:11"));
        // Numbers below 10^11 are seconds, larger ones milliseconds.
        assertEquals(time, DateUtils.parse(String.valueOf(time / 1000)));
        assertEquals(time, DateUtils.parse(String.valueOf(time)));
        assertEquals(DateUtils.formatTime(time / 1000), DateUtils.formatTime(time));
        assertEquals(-1, DateUtils.parse("yesterday"));
        assertEquals(-1, DateUtils.parse("2016-05-12 10:23:11 trailing"));
        assertEquals(-1, DateUtils.parse(null));
    }

    @Test
    public void relativeTimeSteps() {
        long now = DateUtils.parse("2016-05-12 10:00:00");
        assertEquals("刚刚", DateUtils.formatRelativeTime("2016-05-12 09:59:30", now));
        assertEquals("刚刚", DateUtils.formatRelativeTime("2016-05-12 10:05:00", now));
        assertEquals("5分钟前", DateUtils.formatRelativeTime("2016-05-12 09:55:00", now));
        assertEquals("3小时前", DateUtils.formatRelativeTime("2016-05-12 07:00:00", now));
        assertEquals("1天前", DateUtils.formatRelativeTime("2016-05-11 09:00:00", now));
        assertEquals("3天前", DateUtils.formatRelativeTime("2016-05-09 09:00:00", now));
        assertEquals("05-01", DateUtils.formatRelativeTime("2016-05-01 09:00:00", now));
        assertEquals("2015-12-30", DateUtils.formatRelativeTime("2015-12-30 09:00:00", now));
        assertEquals("不是日期", DateUtils.formatRelativeTime("不是日期", now));
    }
}
