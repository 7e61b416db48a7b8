package com.hpplay.common.asyncmanager;

public abstract class AsyncFileRequestListener {
    /**
     * out.resultType 8 means the file was downloaded completely.
     */
    public abstract void onDownloadFinish(AsyncFileParameter parameter);

    public void onDownloadUpdate(long currentSize, long totalSize) {
    }
}
