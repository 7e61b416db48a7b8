/*
 * Holds a dongle's identity and device details as eight string fields, and lets Android pass them
 * between components by flattening them into a Parcel and rebuilding them from it.
 */
package com.hpplay.dongle.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DongleInfo implements Parcelable {
    public String sn;
    public String uuid;
    public String mac;
    public String ip;
    public String type;
    public String version;
    public String memory;
    public String flash;

    public DongleInfo(String sn, String uuid, String mac, String ip,
                      String type, String version, String memory, String flash) {
        this.sn = sn;
        this.uuid = uuid;
        this.mac = mac;
        this.ip = ip;
        this.type = type;
        this.version = version;
        this.memory = memory;
        this.flash = flash;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every later field into the wrong member.
     */
    protected DongleInfo(Parcel in) {
        sn = in.readString();
        uuid = in.readString();
        mac = in.readString();
        ip = in.readString();
        type = in.readString();
        version = in.readString();
        memory = in.readString();
        flash = in.readString();
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sn);
        dest.writeString(uuid);
        dest.writeString(mac);
        dest.writeString(ip);
        dest.writeString(type);
        dest.writeString(version);
        dest.writeString(memory);
        dest.writeString(flash);
    }

    /**
     * Required by Parcelable: it rebuilds each object through the Parcel constructor and allocates
     * typed arrays of the requested size.
     */
    public static final Creator<DongleInfo> CREATOR = new Creator<DongleInfo>() {
        @Override
        public DongleInfo createFromParcel(Parcel in) {
            return new DongleInfo(in);
        }

        @Override
        public DongleInfo[] newArray(int size) {
            return new DongleInfo[size];
        }
    };
}
