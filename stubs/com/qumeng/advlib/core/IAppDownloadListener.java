/* Stand-in for the Qumeng ad SDK (not the vendor's code): app download events of an ad. */
package com.qumeng.advlib.core;

public interface IAppDownloadListener {
    void onIdle();

    void onDownloadActive(long currentSize, long totalSize, String fileName);

    void onDownloadPaused(long currentSize, long totalSize, String fileName);

    void onDownloadFailed();

    void onDownloadCompleted(String fileName);

    void onInstalled(String fileName);
}
