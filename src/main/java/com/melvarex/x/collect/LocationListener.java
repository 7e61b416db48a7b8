package com.melvarex.x.collect;

import com.melvarex.x.collect.entities.LocationData;

/**
 * Result listener of {@link SWLocationClient}; called on the main thread.
 */
public interface LocationListener {
    void onLocationSuccess(int retCode, String msg, LocationData locationData);

    void onError(int failType, String failMsg);
}
