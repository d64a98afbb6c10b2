/*
 * Converts between text and dates using a DateFormat that the caller supplies.
 */
package com.oblevia.scggzp.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * 描述: 时间工具
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * 按格式解析时间, null when the text doesn't parse
     */
    public static Date string2Date(String time, DateFormat format) {
        try {
            // Only ParseException is caught, printed and turned into null. Text that parses only
            // in part, such as a trailing extra character, can still return a date.
            return format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }

    /**
     * 按格式解析为毫秒时间戳, -1 when the text doesn't parse
     */
    public static long string2Millis(String time, DateFormat format) {
        Date date = string2Date(time, format);
        // A null date from string2Date becomes -1; otherwise this is epoch milliseconds.
        return date == null ? -1 : date.getTime();
    }

    /**
     * 当前时间, 按格式
     */
    public static String getNowString(DateFormat format) {
        return format.format(new Date());
    }
}
