/*
 * Both entry points share one pass over the tracking directory and differ only in the name filter.
 */
package com.lantedex.utils.tracking.util;

import android.content.Context;

import com.lantedex.utils.tracking.data.adapter.TrackingStorage;

import java.io.File;

/**
 * 清理采集的本地数据：clearCache 删除上传中断留下的临时文件，clearStorage 删除全部事件。
 */
public class StorageCleaner {

    public static void clearCache(Context context) {
        delete(context, true);
    }

    public static void clearStorage(Context context) {
        delete(context, false);
    }

    private static void delete(Context context, boolean tempOnly) {
        File[] files = TrackingStorage.directory(context).listFiles();
        // listFiles gives null when the directory is missing or unreadable, which leaves nothing
        // to delete.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // clearStorage also removes the event log itself, and failed deletes are ignored.
            if (!tempOnly || file.getName().endsWith(".tmp")) {
                file.delete();
            }
        }
    }
}
