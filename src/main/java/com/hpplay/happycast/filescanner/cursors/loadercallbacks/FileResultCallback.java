package com.hpplay.happycast.filescanner.cursors.loadercallbacks;

import java.util.List;

/**
 * The interface to be used as callback mechanism for async files loading
 */

public interface FileResultCallback<T> {
    /**
     * Delivers the loaded files as one list once async loading finishes.
     */
    void onResultCallback(List<T> files);
}
