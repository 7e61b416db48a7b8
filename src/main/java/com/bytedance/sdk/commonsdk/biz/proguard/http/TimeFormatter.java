/*
 * Formats a wrapped Calendar as an HTTP-style date or as an hour-minute clock string. gmtNow() and
 * now() capture the current time in GMT or in the default zone. The formatters read calendar
 * fields and map them through the name tables and zero-padding helpers. toHttpDate appends GMT
 * literally, so its output matches the label only for a GMT calendar such as the one gmtNow()
 * gives.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.http;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeFormatter {
    private static final String[] MONTH_NAMES = {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    private static final String[] DAY_NAMES = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    private Calendar calendar;

    /**
     * 构造函数
     *
     * @param calendar 日历对象
     */
    public TimeFormatter(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * Calendar.MONTH is zero-based, so 0 maps to Jan and 11 to Dec. Any other value gives an empty
     * string.
     */
    public static final String monthName(int n) {

        if ((n + 0) >= 0 && (n + 0) < 12) {
            return MONTH_NAMES[n + 0];
        } else {
            return "";
        }
    }

    /**
     * Adds one leading zero below 10: 7 becomes "07", and 12 stays "12".
     */
    public static final String padNumber(int n) {
        return ((n < 10) ? ("" + 0) : "") + Integer.toString(n);
    }

    /**
     * Gives the same result as padNumber for non-negative input; formatHourMinute uses this one.
     */
    public static final String padTwoDigits(int n) {
        return (n < 10) ? ("0" + Integer.toString(n)) : Integer.toString(n);
    }

    public static final TimeFormatter gmtNow() {
        return new TimeFormatter(Calendar.getInstance(TimeZone.getTimeZone("GMT")));
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the minus one: 1 gives
     * Sun and 7 gives Sat.
     */
    public static final String dayName(int n) {
        if ((n - 1) >= 0 && (n - 1) < 7) {
            return DAY_NAMES[n - 1];
        } else {
            return "";
        }
    }

    public static final TimeFormatter now() {
        return new TimeFormatter(Calendar.getInstance());
    }

    /**
     * HOUR_OF_DAY is the 24-hour field, so this returns 0 to 23.
     */
    public int getHour() {
        return (getCalendar().get(Calendar.HOUR_OF_DAY));
    }

    public int getMinute() {
        return (getCalendar().get(Calendar.MINUTE));
    }

    public int getSecond() {
        return (getCalendar().get(Calendar.SECOND));
    }

    /**
     * 将当前日历对象转换为HTTP日期格式
     *
     * @return 返回格式化后的HTTP日期字符串
     */
    public String toHttpDate() {
        // 获取日历对象
        Calendar calendar = getCalendar();
        // 构造HTTP日期字符串
        return dayName(calendar.get(Calendar.DAY_OF_WEEK)) + ", " +
                padNumber(calendar.get(Calendar.DAY_OF_MONTH)) + " " +
                monthName(calendar.get(Calendar.MONTH)) + " " +
                Integer.toString(calendar.get(Calendar.YEAR)) + " " +
                padNumber(calendar.get(Calendar.HOUR_OF_DAY)) + ":" +
                padNumber(calendar.get(Calendar.MINUTE)) + ":" +
                padNumber(calendar.get(Calendar.SECOND)) + " GMT";
    }

    /**
     * The separator is a colon on even seconds and a space on odd ones. Calls made once per second
     * therefore alternate between "09:05" and "09 05".
     */
    public String formatHourMinute() {

        Calendar calendar = getCalendar();
        return padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY))
                + ((calendar.get(Calendar.SECOND) % 2 == 0) ? ":" : " ")
                + padTwoDigits(calendar.get(Calendar.MINUTE));
    }

    public Calendar getCalendar() {
        return calendar;
    }
}
