/*
 * Parcelable request of a delete: the list of POI ids to remove plus a passThrough string, written
 * to and read from a Parcel in the same order.
 */
package com.melvarex.x.collect.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Request of a delete: the ids of the collected POIs to remove.
 */
public class DeleteData implements Parcelable {
    private List<String> poiIdList;
    private String passThrough;

    public DeleteData() {
    }

    /**
     * Fields must be read in the order writeToParcel writes them: the id list first, then
     * passThrough.
     */
    protected DeleteData(Parcel in) {
        poiIdList = in.createStringArrayList();
        passThrough = in.readString();
    }

    public static final Creator<DeleteData> CREATOR = new Creator<DeleteData>() {
        @Override
        public DeleteData createFromParcel(Parcel in) {
            return new DeleteData(in);
        }

        @Override
        public DeleteData[] newArray(int size) {
            return new DeleteData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(poiIdList);
        dest.writeString(passThrough);
    }

    public List<String> getPoiIdList() {
        // When no list was set this returns a new empty list on each call, so adding to it does
        // not change the request; setPoiIdList is the way to fill it.
        return poiIdList == null ? new ArrayList<String>() : poiIdList;
    }

    public void setPoiIdList(List<String> poiIdList) {
        this.poiIdList = poiIdList;
    }

    public String getPassThrough() {
        return passThrough;
    }

    public void setPassThrough(String passThrough) {
        this.passThrough = passThrough;
    }

    @Override
    public String toString() {
        // Null fields print as the text null.
        return "{poiIdList=" + poiIdList + ", passThrough='" + passThrough + "'}";
    }
}
