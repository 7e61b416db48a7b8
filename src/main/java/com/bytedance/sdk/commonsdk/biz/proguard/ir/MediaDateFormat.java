package com.bytedance.sdk.commonsdk.biz.proguard.ir;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of media items.
 */
public class MediaDateFormat {

    /** The day of a time in milliseconds, as year-month-day. */
    public static String formatDay(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }
}
