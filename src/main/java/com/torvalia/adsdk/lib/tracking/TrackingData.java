package com.torvalia.adsdk.lib.tracking;

import com.torvalia.adsdk.lib.core.model.DeviceInfo;

/**
 * The values that fill the macros of a tracking URL: the device, and the request and the error code
 * of a failed action.
 */
public class TrackingData {
    private final DeviceInfo deviceInfo;
    private int errorCode;
    private String requestId;

    public TrackingData(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
