package com.bytedance.sdk.commonsdk.biz.proguard.media;

import com.bytedance.sdk.commonsdk.biz.proguard.ir.d;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File sizes and dates as the file lists and upload reports show them.
 */
public class ClipboardListener {

    /** Size of the file at path in the unit of {@link d} (1 B, 2 KB, 3 MB, 4 GB). */
    public static double d(String path, int sizeType) {
        return d.b(path, sizeType);
    }

    /** A time in milliseconds as "yyyy-MM-dd HH:mm". */
    public static String formatDate(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }
}
