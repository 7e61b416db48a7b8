/*
 * Formats, converts and compares times with SimpleDateFormat and Calendar in the default time
 * zone. Each method builds its own formatter per call. isSameDay(String) parses a text date into
 * epoch milliseconds, then reuses the numeric isSameDay to compare it with the current time.
 */
package com.hpplay.common.util;

import android.text.TextUtils;

import com.hpplay.common.logcollector.LePlayLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    private static final String TAG = "DateUtils";
    public static String TIME_STAMP_1 = "yyyyMMddHHmmss";


    // 将字符串转为时间戳
    private static long convertTimestamp(String createTime) {
        long timestamp = 0;
        try {
            // Input must match yyyy-MM-dd HH:mm:ss; a parse failure is logged and leaves the
            // result at 0.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createTime);
            if (date != null) {
                timestamp = date.getTime();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return timestamp;
    }

    public static String covertTimes(Long times) {
        // M has no leading zero, so March 5 prints as 3/05.
        String timeStamp = "M/dd";
        SimpleDateFormat format = new SimpleDateFormat(timeStamp);
        String date = format.format(new Date(times));
        return date;
    }


    public static String getTimeStamp(String patter) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(patter);
        return sdf.format(date);
    }

    public static String getTimesStamp() {
        Date date = new Date();
        String patter = "yyyyMMddHHmmssSSS";
        SimpleDateFormat sdf = new SimpleDateFormat(patter);
        return sdf.format(date);
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2);
        // Comparing era, year and day-of-year in local time matches calendar days, not 24-hour
        // spans.
        return calendar1.get(Calendar.ERA) == calendar2.get(Calendar.ERA)
                && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

    public static String timesStampToDate(String stamp) {
        if (TextUtils.isEmpty(stamp)) {
            return "";
        }
        String timeStamp = "yyyy-MM-dd HH:mm";
        SimpleDateFormat format = new SimpleDateFormat(timeStamp);
        // The stamp is read as seconds and scaled to milliseconds; text that is not a number
        // throws NumberFormatException.
        String date = format.format(new Date(Long.parseLong(stamp) * 1000L));
        return date;
    }

    public static String timesStampToTime(long millSec) {
        if (millSec <= 0) {
            return "00:00:00";
        }
        int ss = (int) (millSec / 1000);
        int mm = ss / 60;
        int hh = mm / 60;
        String strTime;
        if (ss < 60) {
            strTime = "00:00:" + unitFormat(ss % 60);
        } else if (mm < 60) {
            strTime = "00:" + unitFormat(mm) + ":" + unitFormat(ss % 60);
        } else {
            // Example: 3725000 ms gives ss=3725, mm=62, hh=1, and seconds 3725-3600-120=5, so
            // "01:02:05".
            strTime = unitFormat(hh) + ":" + unitFormat(mm % 60) + ":" + unitFormat(ss - hh * 3600 - mm % 60 * 60);
        }
        return strTime;
    }

    public static long timestampToSecond(Long millSec) {
        return millSec / 1000;
    }

    public static String unitFormat(int i) {
        String retStr;
        // Only 0 to 9 are padded; negative values print unpadded.
        if (i >= 0 && i < 10) {
            retStr = "0" + i;
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    public static String getTimeStamp() {
        // Whole seconds since the epoch, truncated.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static boolean isSameDay(String createTime) {
        long timestamp = convertTimestamp(createTime);
        long currentTime = System.currentTimeMillis();
        boolean sameDay = isSameDay(timestamp, currentTime);
        return sameDay;
    }
}
