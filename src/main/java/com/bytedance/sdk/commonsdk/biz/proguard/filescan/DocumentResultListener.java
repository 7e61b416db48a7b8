/*
 * Callback that receives documents grouped by FileType. DocScannerTask may call it several times
 * in one run.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.filescan;

import com.hpplay.externalscreen.filescanner.models.Document;
import com.hpplay.externalscreen.filescanner.models.FileType;

import java.util.List;
import java.util.Map;

public interface DocumentResultListener {
    void onDocumentsLoaded(Map<FileType, List<Document>> documents);
}
