package com.torvalia.ptgapi.download;

/**
 * The steps of a download, called on the download's thread.
 */
public interface DownloadCallback {
    void onDownloadWaiting(DownloadResult result);

    void onDownloadStart(DownloadResult result);

    void onDownloadPause(DownloadResult result, int position);

    void onDownloading(DownloadResult result, int position);

    void onDownloadError(DownloadResult result, Throwable t);

    void onDownloadCompleted(DownloadResult result);

    void onDownloadCancel(DownloadResult result);
}
