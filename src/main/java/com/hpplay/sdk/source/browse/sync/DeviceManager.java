package com.hpplay.sdk.source.browse.sync;

/**
 * The device store as the browse layer sees it; the same contract as the device manager.
 */
public interface DeviceManager extends com.hpplay.sdk.source.browse.manager.DeviceManager {
}
