/*
 * Logs the download lifecycle events that the ad SDK reports for a loaded feed ad (progress,
 * pause, failure, finish, install and idle) under the FeedNativeHelper tag and takes no other
 * action on them.
 */
package com.hpplay.advertisement;

import com.hpplay.common.logcollector.LePlayLog;
import com.lantedex.api.bean.UMTFeedDownloadAdListener;

/**
 * AdLoadListener.onAdLoaded creates one instance for each ad it keeps and registers it on that ad,
 * after the express or native branch has run.
 */
class AdDownloadListener extends UMTFeedDownloadAdListener {
    final AdLoadListener listener;

    AdDownloadListener(AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDownloadPause(long totalBytes, long currBytes, String fileName, String appName) {
        LePlayLog.i("FeedNativeHelper", "onDownloadPause"
                + "totalBytes:" + totalBytes
                + " currBytes:" + currBytes
                + " fileName:" + fileName
                + " appName:" + appName);
    }

    @Override
    public void onIdle() {
        LePlayLog.i("FeedNativeHelper", "onIdle");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        LePlayLog.i("FeedNativeHelper", "onDownloadFailed"
                + "totalBytes:" + totalBytes
                + " currBytes:" + currBytes
                + " fileName:" + fileName
                + " appName:" + appName);

    }

    @Override
    public void onDownloadFinish(long totalBytes, String fileName, String appName) {
        LePlayLog.i("FeedNativeHelper", "onDownloadFinish"
                + "totalBytes:" + totalBytes
                + " fileName:" + fileName
                + " appName:" + appName);
    }

    @Override
    public void onInstall(String fileName, String appName) {
        LePlayLog.i("FeedNativeHelper", "onInstall: fileName:" + fileName + " appName:" + appName);
    }

    /**
     * Carries the same byte counts as a pause, so a run of active events traces download progress
     * in the log.
     */
    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        LePlayLog.i("FeedNativeHelper", "onDownloadActive"
                + "totalBytes:" + totalBytes
                + " currBytes:" + currBytes
                + " fileName:" + fileName
                + " appName:" + appName);
    }
}
