/*
 * Wraps a return code, a message and a nested CollectResponseData as a Parcelable row. @ForeignKey
 * ties foreign_config_id to table "GC", and @Relation marks data as a linked record for the
 * database layer. When parcelled, the nested response is written with writeParcelable and read
 * back using CollectResponseData's class loader, in the same position as in writeToParcel.
 */
package com.melvarex.x.collect.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvarex.x.db.ForeignKey;
import com.melvarex.x.db.Id;
import com.melvarex.x.db.Relation;

public class CollectResult implements Parcelable {
    @Id(autoIncrement = true)
    private long _id;
    /**
     * Key of the related row in table "GC"; it defaults to 0 until setForeign_config_id is called
     * or a parcel supplies it.
     */
    @ForeignKey(table = "GC")
    private long foreign_config_id;
    private int retCode;
    private String msg;
    @Relation
    private CollectResponseData data;
    private String requestSign;

    /**
     * Leaves requestSign null, because the parcel constructor is the only code here that assigns
     * it. _id and foreign_config_id start at 0.
     */
    public CollectResult(int retCode, String msg, CollectResponseData data) {
        this.retCode = retCode;
        this.msg = msg;
        this.data = data;
    }


    protected CollectResult(Parcel in) {
        _id = in.readLong();
        foreign_config_id = in.readLong();
        retCode = in.readInt();
        msg = in.readString();
        // Needs CollectResponseData's class loader to find its CREATOR. A null data written by
        // writeParcelable comes back as null.
        data = (CollectResponseData) in.readParcelable(CollectResponseData.class.getClassLoader());
        requestSign = in.readString();
    }

    public static final Creator<CollectResult> CREATOR = new Creator<CollectResult>() {
        @Override
        public CollectResult createFromParcel(Parcel in) {
            return new CollectResult(in);
        }

        @Override
        public CollectResult[] newArray(int size) {
            return new CollectResult[size];
        }
    };

    public CollectResponseData getData() {
        return data;

    }

    public long getForeign_config_id() {
        return foreign_config_id;
    }

    public void setForeign_config_id(long foreign_config_id) {
        this.foreign_config_id = foreign_config_id;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequestSign() {
        return requestSign;
    }

    public int getRetCode() {
        return retCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(_id);
        dest.writeLong(foreign_config_id);
        dest.writeInt(retCode);
        dest.writeString(msg);
        dest.writeParcelable(data, flags);
        dest.writeString(requestSign);
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

}
