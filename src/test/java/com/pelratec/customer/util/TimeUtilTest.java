/*
 * Checks TimeUtil's pattern formatting of a set date and its conversion of a Date to Unix seconds
 * as text.
 */
package com.pelratec.customer.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class TimeUtilTest {

    @Test
    public void formatsPickedDatesAndUnixSeconds() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2017, Calendar.SEPTEMBER, 5, 16, 30);
        assertEquals("09月-05日 16时", TimeUtil.getTime(calendar.getTime(), "MM月-dd日 HH时"));
        assertEquals("2017-09-05", TimeUtil.getTime(calendar.getTime(), "yyyy-MM-dd"));
        // 1505462400999 ms loses its 999 ms to give 1505462400, so the value is truncated rather
        // than rounded.
        assertEquals("1505462400", TimeUtil.getTimeValue(new Date(1505462400999L)));
    }
}
