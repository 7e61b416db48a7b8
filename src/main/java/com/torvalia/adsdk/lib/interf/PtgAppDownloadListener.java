package com.torvalia.adsdk.lib.interf;

/**
 * The states of the app download a download ad starts.
 */
public interface PtgAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName);

    void onDownloadFailed(String fileName);

    void onDownloadFinished(String fileName);

    void onDownloadCancel();

    void onInstalled(String fileName);
}
