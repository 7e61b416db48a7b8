package com.melvarex.x.collect;

import com.melvarex.x.collect.entities.LocationData;

/**
 * Result listener of {@link SWLocationClient}; called on the main thread.
 */
public interface CycleLocationListener {
    void onCycleLocationSuccess(int retCode, String msg, LocationData locationData);

    void onCycleError(int failType, String failMsg);
}
