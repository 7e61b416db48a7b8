/*
 * Receives category-to-documents maps from DocScannerTask, once per published batch and once more
 * when the task ends.
 */
package com.hpplay.externalscreen.filescanner.cursors;

import com.hpplay.externalscreen.filescanner.models.Document;
import com.hpplay.externalscreen.filescanner.models.FileType;

import java.util.List;
import java.util.Map;

public interface FileMapResultCallback {
    void onMapResultCallback(Map<FileType, List<Document>> files);
}
