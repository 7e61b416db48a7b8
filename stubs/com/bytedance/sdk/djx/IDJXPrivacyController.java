/* Stand-in for the Pangle short-drama content SDK (not the vendor's code): the host's privacy answers; by default identifiers may be used and teenager mode is off. */
package com.bytedance.sdk.djx;

public abstract class IDJXPrivacyController {
    public boolean isCanUseMac() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUseOAID() {
        return true;
    }

    public boolean isCanUseICCID() {
        return true;
    }

    public boolean isCanUseSerialNumber() {
        return true;
    }

    public boolean isCanUseGAID() {
        return true;
    }

    public boolean isCanUseOperatorInfo() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isTeenagerMode() {
        return false;
    }
}
