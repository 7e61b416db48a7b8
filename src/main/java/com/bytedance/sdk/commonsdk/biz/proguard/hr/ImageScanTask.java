/*
 * Background job for the image-only picker. It queries images with ImageQueryLoader and groups
 * them through MediaFolderBuilder.buildAllFolders. It then passes the folders to the
 * MediaScanCallback on the thread that ran it, since run() calls the callback directly.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.hr;

import android.content.Context;

import com.bytedance.sdk.commonsdk.biz.proguard.br.AlbumFolder;
import com.bytedance.sdk.commonsdk.biz.proguard.fr.ImageQueryLoader;
import com.bytedance.sdk.commonsdk.biz.proguard.fr.MediaFolderBuilder;
import com.hpplay.common.logcollector.LePlayLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans the media store for images and hands the folders built from them to the callback
 * (an empty list when the scan fails).
 */
public class ImageScanTask implements Runnable {
    private static final String TAG = "MediaScanTask";
    private final Context context;
    private final com.bytedance.sdk.commonsdk.biz.proguard.er.MediaScanCallback callback;

    public ImageScanTask(Context context, com.bytedance.sdk.commonsdk.biz.proguard.er.MediaScanCallback callback) {
        // Only the application context is kept, so a queued scan does not hold the caller's
        // activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    public void run() {
        List<AlbumFolder> folders = new ArrayList<>();
        try {
            // If the query or the build throws, addAll never runs and the callback gets an empty
            // list.
            folders.addAll(MediaFolderBuilder.buildAllFolders(context, new ImageQueryLoader(context).query2()));
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        if (callback != null) {
            callback.onScanFinished(folders);
        }
    }
}
