/*
 * A Parcelable pair of name and url with no accessors; it is only built empty or from a Parcel,
 * and printed by toString.
 */
package com.melvarex.x.collect.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A service offered at a located POI (its services list), by name and link.
 */
public class ServiceItem implements Parcelable {
    private String name;
    private String url;

    public ServiceItem() {
    }

    /**
     * Reads name then url, the same order writeToParcel writes them.
     */
    protected ServiceItem(Parcel in) {
        name = in.readString();
        url = in.readString();
    }

    public static final Creator<ServiceItem> CREATOR = new Creator<ServiceItem>() {
        @Override
        public ServiceItem createFromParcel(Parcel in) {
            return new ServiceItem(in);
        }

        @Override
        public ServiceItem[] newArray(int size) {
            return new ServiceItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
    }

    @Override
    public String toString() {
        return "{name='" + name + "', url='" + url + "'}";
    }
}
