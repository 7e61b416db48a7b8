/*
 * Extends BaseEntity with a data part holding a list of ServerTime records and a total count.
 * ServerTime is Parcelable, so single records can be passed between Android components. Its
 * constructor and writeToParcel must keep the same field order.
 */
package com.hpplay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MirrorTimeEntity extends BaseEntity {

    public class Data {
        public ArrayList<ServerTime> list;
        /**
         * Set independently of list; nothing here keeps it equal to list.size().
         */
        public int total;
    }

    public static class ServerTime implements Parcelable {
        public int serverObtainType;
        public String serverPriceName;
        public int totalAmount;
        public int leftAmount;
        public String expireDate;
        public String nextActiveDate;

        /**
         * Reads int, string, int, int, string, string, the order writeToParcel writes them; moving
         * one field shifts every later read.
         */
        protected ServerTime(Parcel in) {
            serverObtainType = in.readInt();
            serverPriceName = in.readString();
            totalAmount = in.readInt();
            leftAmount = in.readInt();
            expireDate = in.readString();
            nextActiveDate = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(serverObtainType);
            dest.writeString(serverPriceName);
            dest.writeInt(totalAmount);
            dest.writeInt(leftAmount);
            dest.writeString(expireDate);
            dest.writeString(nextActiveDate);
        }

        /**
         * Parcel rebuilds records through this; because the constructor is protected, outside code
         * goes through it too.
         */
        public static final Creator<ServerTime> CREATOR = new Creator<ServerTime>() {
            @Override
            public ServerTime createFromParcel(Parcel in) {
                return new ServerTime(in);
            }

            @Override
            public ServerTime[] newArray(int size) {
                return new ServerTime[size];
            }
        };
    }

    public Data data;
}
