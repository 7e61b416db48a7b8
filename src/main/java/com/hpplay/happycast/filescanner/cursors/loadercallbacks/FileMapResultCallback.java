package com.hpplay.happycast.filescanner.cursors.loadercallbacks;

import com.hpplay.externalscreen.filescanner.models.Document;
import com.hpplay.externalscreen.filescanner.models.FileType;

import java.util.List;
import java.util.Map;

/**
 * The interface to be used as callback mechanism for async files loading
 */

public interface FileMapResultCallback {
    /**
     * Delivers the scanned documents grouped by file type once async loading finishes.
     */
    void onMapResultCallback(Map<FileType, List<Document>> dataMap);
}
