package com.bytedance.sdk.commonsdk.biz.proguard.media;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the file lists show them.
 */
public class FileDateFormat {

    /** A time in milliseconds as "yyyy-MM-dd HH:mm". */
    public static String formatDate(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }
}
