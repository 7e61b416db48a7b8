package com.hpplay.sdk.source.browse.pincode;

/**
 * A pin code to resolve into a receiver. A bind request also names the screen (its number in a
 * conference room) and how it is controlled.
 */
public class PinCodeServiceInfo {
    public final String pinCode;
    public int screenCode;
    public int controlType;
    public boolean bind;

    public PinCodeServiceInfo(String pinCode) {
        this.pinCode = pinCode == null ? "" : pinCode.trim();
    }

    public PinCodeServiceInfo(String pinCode, int screenCode, int controlType) {
        this(pinCode);
        this.screenCode = screenCode;
        this.controlType = controlType;
    }

    @Override
    public String toString() {
        return "PinCodeServiceInfo{pinCode=" + pinCode + ", screenCode=" + screenCode + ", controlType=" + controlType + ", bind=" + bind + "}";
    }
}
