package com.melvarex.x.collect;

import com.melvarex.x.collect.entities.DeleteResponseData;

/**
 * Result listener of {@link SWLocationClient}; called on the main thread.
 */
public interface DeleteListener {
    void onDeleteSuccess(int retCode, String msg, DeleteResponseData data);

    void onDeleteError(int retCode, String msg);
}
