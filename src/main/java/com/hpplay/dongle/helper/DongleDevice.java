/*
 * Carries one discovered dongle between Android components as a Parcelable: name, Bluetooth
 * device, int type and state, two strings and a tag. Some accessors share storage: setName writes
 * deviceName, and the AP name and password accessors read and write the ip and alias fields.
 * writeToParcel and the Parcel constructor must list fields in one order, and CREATOR is what
 * Parcel uses to rebuild instances.
 */
package com.hpplay.dongle.helper;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class DongleDevice implements Parcelable {
    public int type;
    public String deviceName;
    public BluetoothDevice bluetoothDevice;
    public int state;
    /**
     * Also read and written by getApName and setApName, so both pairs of accessors see the same
     * value.
     */
    public String ip;
    /**
     * Shared with getApPwd and setApPwd in the same way.
     */
    public String alias;

    public String getIp() {
        return ip;
    }

    public String getAlias() {
        return alias;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring no special objects such as file descriptors in the parcel.
        return 0;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is deviceName, bluetoothDevice, type, state, ip, alias, tag. The Parcel
        // constructor reads back in exactly this order, so change both together.
        dest.writeString(this.deviceName);
        // The nested parcelable may be null; writeParcelable records that, so the read side gets
        // null back.
        dest.writeParcelable(this.bluetoothDevice, flags);
        dest.writeInt(this.type);
        dest.writeInt(this.state);
        dest.writeString(this.ip);
        dest.writeString(this.alias);
        dest.writeInt(this.tag);
    }

    /**
     * Leaves every field at its default: null strings and device, and zero for type, state and
     * tag.
     */
    public DongleDevice() {
    }

    public DongleDevice(Parcel in) {
        this.deviceName = in.readString();
        // BluetoothDevice's class loader is passed so the nested parcelable's class can be
        // resolved.
        this.bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        this.type = in.readInt();
        this.state = in.readInt();
        this.ip = in.readString();
        this.alias = in.readString();
        this.tag = in.readInt();
    }

    public static final Parcelable.Creator<DongleDevice> CREATOR = new Parcelable.Creator<DongleDevice>() {
        @Override
        public DongleDevice createFromParcel(Parcel source) {
            return new DongleDevice(source);
        }

        @Override
        public DongleDevice[] newArray(int size) {
            return new DongleDevice[size];
        }
    };

    /** The dongle's hotspot name and password from its Bluetooth advert, which the scan stores in ip and alias. */
    public String getApName() {
        return ip;
    }

    public String getApPwd() {
        return alias;
    }

    /** The tag of the dongle's Bluetooth advert, which its QR code names. */
    public int tag;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Same effect as setDeviceName.
     */
    public void setName(String name) {
        this.deviceName = name;
    }

    public void setApName(String apName) {
        this.ip = apName;
    }

    public void setApPwd(String apPwd) {
        this.alias = apPwd;
    }
}
