/*
 * Formats epoch-millisecond timestamps as text in the default locale, using the current time and
 * DEFAULT_PATTERN when these are not given.
 */
package com.tencent.component.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * SimpleDateFormat is not thread-safe, so each thread keeps its own instance for the default
     * pattern.
     */
    private static final ThreadLocal<SimpleDateFormat> DEFAULT_DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault());
        }
    };

    private DateUtils() {
        // no-op
    }

    public static String getDate() {
        return getDate(System.currentTimeMillis());
    }

    public static String getDate(long timestamp) {
        return DEFAULT_DATE_FORMAT.get().format(new Date(timestamp));
    }

    public static String getDate(String pattern) {
        return getDate(pattern, System.currentTimeMillis());
    }

    /**
     * A custom pattern gets a new formatter on every call, so any pattern works but is parsed each
     * time; an invalid pattern throws IllegalArgumentException.
     */
    public static String getDate(String pattern, long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(timestamp));
    }
}
