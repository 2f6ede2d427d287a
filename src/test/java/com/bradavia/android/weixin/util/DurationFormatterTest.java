/*
 * Pins how DurationFormatter writes seconds: negatives read 00:00, an hour adds a field (3725 is 1
 * h 2 min 5 s), 100 hours caps at 99:59:59, and the Chinese form marks minutes and seconds with '
 * and ''.
 */
package com.bradavia.android.weixin.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DurationFormatterTest {

    @Test
    public void formatsMinutesHoursAndCaps() {
        assertEquals("00:00", DurationFormatter.formatDuration(0));
        assertEquals("00:00", DurationFormatter.formatDuration(-5));
        assertEquals("01:15", DurationFormatter.formatDuration(75));
        assertEquals("01:02:05", DurationFormatter.formatDuration(3725));
        assertEquals("99:59:59", DurationFormatter.formatDuration(100 * 3600));
        assertEquals("01'15''", DurationFormatter.formatDurationChinese(75));
    }
}
