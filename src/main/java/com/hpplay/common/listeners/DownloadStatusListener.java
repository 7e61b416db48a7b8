/*
 * Reports a download's error, its progress with URI and sizes, and the finished file name.
 */
package com.hpplay.common.listeners;

public interface DownloadStatusListener {
    void onDownloadError();

    void onDownloadUpdate(String uri, long size, long len);

    void onDownloadFinish(String fileName);


}
