/*
 * Holds the event file path that init sets, which stays null until then; directory needs no init.
 */
package com.lantedex.utils.tracking.data.adapter;

import android.content.Context;

import java.io.File;

/**
 * 采集事件的本地存储位置：files/umt_tracking/&lt;name&gt;.log。
 */
public class TrackingStorage {
    private static volatile File eventFile;

    public static synchronized void init(Context context, String name) {
        File dir = directory(context);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Calling init again with another name moves later writes and flushes to the new file.
        eventFile = new File(dir, name + ".log");
    }

    public static File directory(Context context) {
        return new File(context.getFilesDir(), "umt_tracking");
    }

    /**
     * null until init ran.
     */
    public static File eventFile() {
        return eventFile;
    }
}
