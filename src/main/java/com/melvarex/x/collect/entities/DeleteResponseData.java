/*
 * Parcelable reply of a delete: result code, message, the removed POI ids, an optional timestamp
 * and a passThrough string. The Parcel constructor reads the fields in the exact order
 * writeToParcel writes them, and toString prints the timestamp only when it was set.
 */
package com.melvarex.x.collect.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of a delete request: the result code and the ids that were removed.
 */
public class DeleteResponseData implements Parcelable {
    private int retCode;
    private String msg;
    private List<String> poiIdList;
    /**
     * -1 marks a timestamp that was never set; toString leaves it out in that case.
     */
    private long timestamp = -1;
    private String passThrough;

    public DeleteResponseData() {
    }

    /**
     * The order must match writeToParcel: retCode, msg, id list, timestamp, passThrough;
     * reordering one side shifts every later field.
     */
    protected DeleteResponseData(Parcel in) {
        retCode = in.readInt();
        msg = in.readString();
        poiIdList = in.createStringArrayList();
        timestamp = in.readLong();
        passThrough = in.readString();
    }

    public static final Creator<DeleteResponseData> CREATOR = new Creator<DeleteResponseData>() {
        @Override
        public DeleteResponseData createFromParcel(Parcel in) {
            return new DeleteResponseData(in);
        }

        @Override
        public DeleteResponseData[] newArray(int size) {
            return new DeleteResponseData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(retCode);
        dest.writeString(msg);
        dest.writeStringList(poiIdList);
        dest.writeLong(timestamp);
        dest.writeString(passThrough);
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<String> getPoiIdList() {
        // Unlike DeleteData, this returns null when no list was set.
        return poiIdList;
    }

    public void setPoiIdList(List<String> poiIdList) {
        this.poiIdList = poiIdList;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getPassThrough() {
        return passThrough;
    }

    public void setPassThrough(String passThrough) {
        this.passThrough = passThrough;
    }

    @Override
    public String toString() {
        // passThrough is not printed; with timestamp 1000 the output ends with ",
        // timestamp='1000'}".
        return "{retCode=" + retCode + ", msg='" + msg + "', poiIdList=" + poiIdList
                + (timestamp != -1 ? ", timestamp='" + timestamp + "'" : "") + "}";
    }
}
