/*
 * Carries eight string fields describing a device so an instance can be passed through an Android
 * Parcel. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because a Parcel is read back positionally. CREATOR is what the platform calls to rebuild single
 * instances and arrays.
 */
package com.hpplay.common.control;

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

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor below, so a new field must be added at
        // the same position in both.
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
     * Reads fields back in exactly the order writeToParcel wrote them; a null string written there
     * reads back as null.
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
