package com.bytedance.sdk.commonsdk.biz.proguard.selectable;

import com.zenbetro.filepicker.model.EssFile;

import java.util.List;

/**
 * Receives, on the main thread, the files a {@link com.bytedance.sdk.commonsdk.biz.proguard.scan.FileScanTask}
 * found under a folder.
 */
public interface ScanCallback {
    void onScanResult(String path, List<EssFile> files);
}
