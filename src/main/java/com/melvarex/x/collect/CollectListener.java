package com.melvarex.x.collect;

import com.melvarex.x.collect.entities.CollectResponseData;

/**
 * Result listener of {@link SWLocationClient}; called on the main thread.
 */
public interface CollectListener {
    void onCollectSuccess(int retCode, String msg, CollectResponseData data);

    void onCollectError(int retCode, String msg);
}
