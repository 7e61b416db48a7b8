package com.jaltalor.platform.helper;

/**
 * See {@link com.jaltalor.platform.util.DeviceInfo}; this package's callers reach it under this name.
 */
public class DeviceInfo extends com.jaltalor.platform.util.DeviceInfo {
    private DeviceInfo() {
    }
}
