/*
 * Carries the reply to a collect request: a return code, a message, a POI id, a timestamp, a
 * request sign, the returned points and a pass-through string. It can be parcelled, copied through
 * its copy constructor, and printed with toString, which omits unset optional fields. A timestamp
 * of -1 marks "not set", as in the query record.
 */
package com.melvarex.x.collect.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melvarex.x.db.Id;

import java.util.Arrays;
import java.util.List;

public class CollectResponseData implements Parcelable, Cloneable {
    private static final int INVALID_CODE = -1;
    @Id(autoIncrement = true)
    private long _id;
    private int retCode;
    private String msg;
    private String poiId;
    /**
     * Starts at -1 so that toString skips the timestamp until one is set or read from a parcel.
     */
    private long timestamp = INVALID_CODE;
    private String requestSign;
    private List<CollectPoint> collectPoints;
    private String passThrough;


    public CollectResponseData() {
    }

    /**
     * Reads fields in writeToParcel's order; the point list sits between requestSign and
     * passThrough in both methods, not at the end.
     */
    protected CollectResponseData(Parcel in) {
        _id = in.readLong();
        retCode = in.readInt();
        msg = in.readString();
        poiId = in.readString();
        timestamp = in.readLong();
        requestSign = in.readString();
        collectPoints = in.createTypedArrayList(CollectPoint.CREATOR);
        passThrough = in.readString();
    }

    /**
     * Copies each field from data, which must be non-null. The collectPoints list reference is
     * shared rather than duplicated, so adding to or removing from the list through either object
     * is visible through the other.
     */
    public CollectResponseData(CollectResponseData data) {
        this._id = data._id;
        this.retCode = data.retCode;
        this.msg = data.msg;
        this.poiId = data.poiId;
        this.timestamp = data.timestamp;
        this.requestSign = data.requestSign;
        this.collectPoints = data.collectPoints;
        this.passThrough = data.passThrough;
    }

    public static final Creator<CollectResponseData> CREATOR = new Creator<CollectResponseData>() {
        @Override
        public CollectResponseData createFromParcel(Parcel in) {
            return new CollectResponseData(in);
        }

        @Override
        public CollectResponseData[] newArray(int size) {
            return new CollectResponseData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(_id);
        dest.writeInt(retCode);
        dest.writeString(msg);
        dest.writeString(poiId);
        dest.writeLong(timestamp);
        dest.writeString(requestSign);
        // A null list is written as a null marker and comes back as null through
        // createTypedArrayList.
        dest.writeTypedList(collectPoints);
        dest.writeString(passThrough);
    }

    public List<CollectPoint> getCollectPoints() {
        return collectPoints;
    }

    public void setCollectPoints(List<CollectPoint> collectPoints) {
        this.collectPoints = collectPoints;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPassThrough() {
        return passThrough;
    }

    public void setPassThrough(String passThrough) {
        this.passThrough = passThrough;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getRequestSign() {
        return requestSign;
    }

    public void setRequestSign(String requestSign) {
        this.requestSign = requestSign;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // retCode and msg are printed unconditionally, with a null msg shown as 'null'. The
        // remaining parts appear only when set, so a fresh instance prints "{retCode=0,
        // msg='null'}".
        sb.append("retCode=" + retCode);
        sb.append(", msg='" + msg + "'");
        if (!TextUtils.isEmpty(poiId)) sb.append(", poiId='" + poiId + "'");
        if (timestamp != -1) sb.append(", timestamp='" + timestamp + "'");
        if (!TextUtils.isEmpty(requestSign))
            sb.append(", requestSign='" + requestSign + "'");
        if (collectPoints != null && !collectPoints.isEmpty())
            sb.append(", collectPoints=" + Arrays.toString(collectPoints.toArray()) + "'");
        if (!TextUtils.isEmpty(passThrough))
            sb.append(", passThrough='" + passThrough + "'");
        sb.append('}');
        return sb.toString();
    }
}
