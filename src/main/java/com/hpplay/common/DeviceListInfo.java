package com.hpplay.common;

/**
 * What every entry of the device list has: how it is shown and where it was found.
 */
public class DeviceListInfo {
    // the list's item type
    public int viewType;
    // where the device came from (browse, history, collect, ...)
    public int deviceSrc;
}
