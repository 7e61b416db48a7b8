/*
 * Callbacks for per-channel download progress in bytes, completion and failure.
 */
package com.hpplay.happycast.interfaces;

public interface DownloadStatusListener {
    public void onDownloadUpdate(String channelId, long currentSize, long totalSize);

    public void onDownloadFinish(String channelId);

    public void onDownloadError();

}
