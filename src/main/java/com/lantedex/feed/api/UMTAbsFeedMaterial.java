/*
 * Feed material that also holds a back-link to its custom ad bean, set by that bean's
 * setMaterialInfo, and a download progress value that is only stored here.
 */
package com.lantedex.feed.api;

import com.lantedex.api.bean.UMTFeedMaterial;

public abstract class UMTAbsFeedMaterial extends UMTFeedMaterial {
    public UMTCustomFeedAdBean customFeedAdBean;
    private int downloadApkProgress;

    public int getDownloadApkProgress() {
        return downloadApkProgress;
    }

    public void setCustomFeedAdBean(UMTCustomFeedAdBean customFeedAdBean) {
        this.customFeedAdBean = customFeedAdBean;
    }

    public void setDownloadApkProgress(int downloadApkProgress) {
        this.downloadApkProgress = downloadApkProgress;
    }
}
