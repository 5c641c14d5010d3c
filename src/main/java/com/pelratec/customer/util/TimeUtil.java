/*
 * Formats dates either as text in a given pattern or as whole Unix seconds.
 */
package com.pelratec.customer.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具类
 */
public class TimeUtil {

    private TimeUtil() {
    }

    /**
     * 按给定格式输出时间，例如 "yyyy-MM-dd" 得到 "2017-09-15"
     */
    public static String getTime(Date date, String pattern) {
        // A new formatter for each call, so calls from several threads share no SimpleDateFormat.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 以秒为单位的 Unix 时间，例如 "1505462400"
     */
    public static String getTimeValue(Date date) {
        // Integer division drops the milliseconds, e.g. 1999 ms gives 1.
        return String.valueOf(date.getTime() / 1000);
    }
}
