/*
 * Callbacks DownloadUtils uses to report a download's result, progress and failure.
 */
package com.hpplay.advertisement.lebo;

public interface DownloadStatusListener {
    void onDownloadFinish(String path);
    void onDownloadUpdate(String url, long currentSize, long totalSize);
    void onDownloadError();
}
