/*
 * A single timestamped coordinate tagged with a code and a pass-through string. It is parcelled
 * field by field in a fixed order so that it can be nested in the lists of the query and response
 * records. toString renders every field for logging.
 */
package com.melvarex.x.collect.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class CollectPoint implements Parcelable {
    private String cpCode;
    private long timestamp;
    /**
     * Stored as a double; longitude precedes latitude both in the field order and in the parcel.
     */
    private double longitude;
    private double latitude;
    private String passThrough;

    public CollectPoint() {
    }

    /**
     * Mirrors writeToParcel: cpCode, timestamp, longitude, latitude, passThrough. Swapping the two
     * doubles in only one of the two methods would silently exchange the coordinates.
     */
    protected CollectPoint(Parcel in) {
        cpCode = in.readString();
        timestamp = in.readLong();
        longitude = in.readDouble();
        latitude = in.readDouble();
        passThrough = in.readString();
    }


    public static final Creator<CollectPoint> CREATOR = new Creator<CollectPoint>() {
        @Override
        public CollectPoint createFromParcel(Parcel in) {
            return new CollectPoint(in);
        }

        @Override
        public CollectPoint[] newArray(int size) {
            return new CollectPoint[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cpCode);
        parcel.writeLong(timestamp);
        parcel.writeDouble(longitude);
        parcel.writeDouble(latitude);
        parcel.writeString(passThrough);
    }

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPassThrough() {
        return passThrough;
    }

    public void setPassThrough(String passThrough) {
        this.passThrough = passThrough;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Prints every field, with null strings shown as 'null', so the output always has the same
        // shape.
        return "CollectPoint{" +
                "cpCode='" + cpCode + '\'' +
                ", timestamp=" + timestamp +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", passThrough='" + passThrough + '\'' +
                '}';
    }
}
