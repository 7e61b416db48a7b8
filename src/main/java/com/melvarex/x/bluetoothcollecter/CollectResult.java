/*
 * Holds one Bluetooth sighting: the device, its address, signal strength, raw advertisement bytes
 * and arrival time, and can be copied or sent through a Parcel. The address field is taken from
 * the device at construction but can be changed later, while getSafeAddress always asks the
 * device.
 */
package com.melvarex.x.bluetoothcollecter;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 表示一次蓝牙检测的结果。和android.bluetooth.le.ScanResult类似。但不必使用API LOLLIPOP，
 * API LOLLIPOP以下设备也可以使用。
 */
public class CollectResult implements Parcelable {

    public BluetoothDevice device;
    public String address;
    public int rssi;
    public byte[] scanRecord;
    public long timestamp;

    /**
     * A result with only a device: rssi 0, no scan record and timestamp -1.
     */
    public CollectResult(BluetoothDevice device) {
        this(device, 0, null, -1);
    }

    private CollectResult(BluetoothDevice device, int rssi, byte[] scanRecord, long timestamp) {
        this.device = device;
        if (device != null) {
            this.address = device.getAddress();
        } else {
            this.address = null;
        }
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.timestamp = timestamp;
    }

    /**
     * Factory used by the collector; the class-wide lock only serializes construction.
     */
    public static CollectResult create(BluetoothDevice device, int rssi, byte[] scanRecord,
                                       long timestamp) {
        synchronized (CollectResult.class) {
            return new CollectResult(device, rssi, scanRecord, timestamp);
        }
    }

    /**
     * Needs a non-null device, as do getDeviceName and toString.
     */
    public int deviceHashCode() {
        return device.hashCode();
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 可能为null。
     */
    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * Copies the address field explicitly, because the constructor derives it from the device and
     * would lose a value set by setAddress. The scan record array is shared, not copied.
     */
    public CollectResult copy() {
        synchronized (CollectResult.class) {
            CollectResult result = new CollectResult(device, rssi, scanRecord, timestamp);
            result.address = address;
            return result;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public String getDeviceName() {
        return device.getName();
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.device, flags);
        dest.writeString(this.address);
        dest.writeInt(this.rssi);
        dest.writeByteArray(this.scanRecord);
        dest.writeLong(this.timestamp);
    }

    public void setAddress(String addr) {
        this.address = addr;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (this == obj) {
            return true;
        }
        if (obj instanceof CollectResult) {
            CollectResult result = (CollectResult) obj;
            return address != null && address.equals
                    (result.address) && rssi == result.getRssi();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal results hash alike; e.g. a null address
        // with rssi -50 hashes to -50.
        return 31 * (address != null ? address.hashCode() : 0) + rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * Reads the address from the device, not the address field, and falls back to an empty string
     * so it can serve as a map key.
     */
    public String getSafeAddress() {
        if (device != null) {
            return device.getAddress();
        }
        return "";
    }

    @Override
    public int describeContents() {
        return 0;

    }

    protected CollectResult(Parcel in) {
        this.device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        this.address = in.readString();
        this.rssi = in.readInt();
        this.scanRecord = in.createByteArray();
        this.timestamp = in.readLong();
    }

    public static final Parcelable.Creator<CollectResult> CREATOR = new Parcelable
            .Creator<CollectResult>() {
        @Override
        public CollectResult createFromParcel(Parcel source) {
            return new CollectResult(source);
        }

        @Override
        public CollectResult[] newArray(int size) {
            return new CollectResult[size];
        }
    };

    public String toString() {
        return "rssi = " + rssi + ", mac = " + device.getAddress() + ", timestamp = " + timestamp;
    }

    public String getAddress() {
        return address;
    }
}
