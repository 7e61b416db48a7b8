/*
 * Builds a timestamp string for the current time as month-day, hour-minute, seconds and
 * milliseconds joined by underscores, without a year.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.logwriter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeStampUtils {
    private final static String TAG = "Utils";

    public static String getTimeStamp() {
        //定义格式
        SimpleDateFormat formatter = new SimpleDateFormat("MMdd_HHmm_ss_SSS", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }
}
