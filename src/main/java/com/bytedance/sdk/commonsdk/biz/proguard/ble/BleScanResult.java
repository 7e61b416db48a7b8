/*
 * Plain mutable holder for one discovered device. BleScanner's scan callback fills every field
 * through the setters and hands the object to its listener. rawData keeps the array passed to the
 * callback by reference, and manufacturerText and localName receive the same decoded string.
 * Fields stay null or zero until set.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ble;

import android.bluetooth.BluetoothDevice;

public class BleScanResult {

    private BluetoothDevice device;
    private String localName;
    private String manufacturerText;
    private int rssi;
    private byte[] rawData;

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getLocalName() {
        return localName;
    }

    public String getManufacturerText() {
        return manufacturerText;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public void setManufacturerText(String manufacturerText) {
        this.manufacturerText = manufacturerText;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

}
