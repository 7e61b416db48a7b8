/*
 * Listener handed one list of scan results; PhotoScannerTask uses it for PhotoDirectory lists.
 */
package com.hpplay.externalscreen.filescanner.cursors;

import java.util.List;

public interface FileResultCallback<T> {
    void onResultCallback(List<T> files);
}
