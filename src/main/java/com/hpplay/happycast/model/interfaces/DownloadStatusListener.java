/*
 * Callbacks that report a download's failure, its finished file path, and its current-versus-total
 * progress.
 */
package com.hpplay.happycast.model.interfaces;

public interface DownloadStatusListener {
    void onDownloadError();

    void onDownloadFinish(String path);

    void onDownloadUpdate(String path,long current,long total);
}
