package com.bytedance.sdk.commonsdk.biz.proguard.bluetooth;

/**
 * Base of the Wi-Fi list and provisioning GATT client; it adds nothing to {@link BaseGatt}, the
 * subclass tells status frames from list frames by their AA headers.
 */
public abstract class BaseWifiListGatt extends BaseGatt {
}
