/*
 * Callbacks for an app download started from a feed ad. Progress calls carry total and current
 * byte counts with file and app names; the finish call has no current count.
 */
package com.lantedex.api.bean;

public abstract class UMTFeedDownloadAdListener {
    public abstract void onIdle();

    public abstract void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    public abstract void onDownloadPause(long totalBytes, long currBytes, String fileName, String appName);

    public abstract void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    public abstract void onDownloadFinish(long totalBytes, String fileName, String appName);

    public abstract void onInstall(String fileName, String appName);
}
