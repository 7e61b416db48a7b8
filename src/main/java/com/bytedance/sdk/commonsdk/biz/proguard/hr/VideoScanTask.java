/*
 * Background job for the video-only picker. It queries videos with VideoQueryLoader and groups
 * them through MediaFolderBuilder.buildVideoFolders. It then passes the folders to the
 * MediaScanCallback on the thread that ran it.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.hr;

import android.content.Context;

import com.bytedance.sdk.commonsdk.biz.proguard.er.MediaScanCallback;
import com.bytedance.sdk.commonsdk.biz.proguard.fr.MediaFolderBuilder;
import com.bytedance.sdk.commonsdk.biz.proguard.fr.VideoQueryLoader;
import com.hpplay.common.logcollector.LePlayLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans the media store for videos and hands the folders built from them to the callback
 * (an empty list when the scan fails).
 */
public class VideoScanTask implements Runnable {
    private static final String TAG = "MediaScanTask";
    private final Context context;
    private final MediaScanCallback callback;

    public VideoScanTask(Context context, MediaScanCallback callback) {
        // Keeps the application context rather than the caller's, so a pending scan does not hold
        // an activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    public void run() {
        List<com.bytedance.sdk.commonsdk.biz.proguard.br.AlbumFolder> folders = new ArrayList<>();
        try {
            // Any exception is logged and swallowed; addAll has not run then, so the list stays
            // empty.
            folders.addAll(MediaFolderBuilder.buildVideoFolders(context, new VideoQueryLoader(context).query2()));
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        if (callback != null) {
            callback.onScanFinished(folders);
        }
    }
}
