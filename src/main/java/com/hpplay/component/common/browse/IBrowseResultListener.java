package com.hpplay.component.common.browse;

/**
 * Receives the devices a browse finds; type tells the browse kind, result holds the device.
 */
public interface IBrowseResultListener {
    void onBrowseResultCallback(int type, Object result);
}
