/*
 * Response for a page of license records, where Data carries total, pages and the records list.
 * License is Parcelable. It writes six strings, productType, state and productTypeName, and its
 * Parcel constructor reads those same nine fields in the same order. A new Data has an empty
 * records list rather than null.
 */
package com.hpplay.enterprise.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LicenseBean extends BaseBean {

    public Data data;

    public static class Data {

        public int total;
        public int pages;
        /**
         * Starts empty rather than null.
         */
        public List<License> records = new ArrayList<>();
    }

    public static class License implements Parcelable {

        public String id;
        public String deviceName;
        public String expireDate;
        public String ehid;
        public String hid;
        public String uid;
        public int productType;
        public int state;
        public String productTypeName;
        public int periodValue;
        public String periodTypeName;
        public int isExpired; // 0未过期, 1已过期

        /**
         * Mirrors writeToParcel: six strings, then productType and state as ints, then
         * productTypeName.
         */
        protected License(Parcel in) {
            id = in.readString();
            deviceName = in.readString();
            expireDate = in.readString();
            ehid = in.readString();
            hid = in.readString();
            uid = in.readString();
            // These two ints sit between string slots, so their position must stay the same in
            // both methods.
            productType = in.readInt();
            state = in.readInt();
            productTypeName = in.readString();
        }

        /**
         * Parcelable requires this static field to rebuild License objects and arrays of them.
         */
        public static final Creator<License> CREATOR = new Creator<License>() {
            @Override
            public License createFromParcel(Parcel in) {
                return new License(in);
            }

            @Override
            public License[] newArray(int size) {
                return new License[size];
            }
        };

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order here defines the layout the Parcel constructor reads back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(deviceName);
            dest.writeString(expireDate);
            dest.writeString(ehid);
            dest.writeString(hid);
            dest.writeString(uid);
            dest.writeInt(productType);
            dest.writeInt(state);
            dest.writeString(productTypeName);
        }
    }
}
