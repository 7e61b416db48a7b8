package com.bytedance.sdk.commonsdk.biz.proguard.er;

import com.bytedance.sdk.commonsdk.biz.proguard.br.AlbumFolder;

import java.util.List;

/** Told the media folders a scan of the media store found (an empty list when it failed). */
public interface MediaScanCallback {
    void onScanFinished(List<AlbumFolder> folders);
}
