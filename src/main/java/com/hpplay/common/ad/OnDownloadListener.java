/*
 * Callback through which an ADDownload reports that it finished and whether it succeeded.
 */
package com.hpplay.common.ad;

public interface OnDownloadListener {
    public void onADDownloadFinish(ADDownload download, boolean result);
}
