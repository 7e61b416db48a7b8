/*
 * Carries a device's identifying and hardware details as eight strings that can be passed between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so adding or
 * reordering a field must change both.
 */
package com.hpplay.happycast.sendcontrol;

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
    public static final Parcelable.Creator<DongleInfo> CREATOR = new Parcelable.Creator<DongleInfo>() {
        @Override
        public DongleInfo createFromParcel(Parcel source) {
            return new DongleInfo(source);
        }

        @Override
        public DongleInfo[] newArray(int size) {
            return new DongleInfo[size];
        }
    };

    public DongleInfo(String sn, String uuid, String mac, String ip, String type, String version, String memory, String flash) {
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
     * Reads in exactly the order writeToParcel writes; any mismatch would put values into the
     * wrong fields.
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
        // 0 means the parcel holds no special objects such as file descriptors.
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
}
