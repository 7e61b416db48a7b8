/* Stand-in for the Kuaishou ad SDK (not the vendor's code): app download events of an ad. */
package com.kwad.sdk.api;

public interface KsApkDownloadListener {
    void onIdle();

    void onDownloadStarted();

    void onProgressUpdate(int percent);

    void onPaused(int percent);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}
