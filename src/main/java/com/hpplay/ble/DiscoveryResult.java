package com.hpplay.ble;

import android.bluetooth.BluetoothDevice;

/**
 * One receiver found by the BLE scan: the device, the code decoded from its advertisement (pin
 * code and local name), the signal strength and the raw scan record.
 */
public class DiscoveryResult {
    private BluetoothDevice bluetoothDevice;
    private String pinCode;
    private String localName;
    private int rssi;
    private byte[] scanRecord;

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }
}
