/*
 * Describes a place to query, made of a POI name, address parts from floor up to province, and an
 * optional list of CollectPoint entries. A timestamp of -1 marks "not set", and toString prints
 * only the fields that are set. The parcel format writes _id, timestamp, twelve strings and then
 * the typed point list. The constructor must read back in that same order, with the list rebuilt
 * through CollectPoint.CREATOR.
 */
package com.melvarex.x.collect.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melvarex.x.db.Id;

import java.util.Arrays;
import java.util.List;

public class CollectQueryData implements Parcelable {
    /**
     * Sentinel for an unset timestamp; toString compares against the same value, -1, written
     * literally.
     */
    private static final int INVALID_CODE = -1;
    @Id(autoIncrement = true)
    private long _id;
    /**
     * Starts at -1 so that a record built with the no-argument constructor is treated as having no
     * timestamp until setTimestamp is called.
     */
    private long timestamp = INVALID_CODE;
    private String poiName;
    private String floorName;
    private String building;
    private String area;
    private String address;
    private String street;
    private String region;
    private String city;
    private String province;
    private String collectExt;
    private String poiId;
    private List<CollectPoint> collectPoints;

    public CollectQueryData() {
    }

    protected CollectQueryData(Parcel in) {
        _id = in.readLong();
        timestamp = in.readLong();
        poiName = in.readString();
        floorName = in.readString();
        building = in.readString();
        area = in.readString();
        address = in.readString();
        street = in.readString();
        region = in.readString();
        city = in.readString();
        province = in.readString();
        collectExt = in.readString();
        poiId = in.readString();
        // createTypedArrayList returns null when writeToParcel wrote a null list, so a missing
        // list stays null after the round trip rather than becoming empty.
        collectPoints = in.createTypedArrayList(CollectPoint.CREATOR);
    }

    public static final Creator<CollectQueryData> CREATOR = new Creator<CollectQueryData>() {
        @Override
        public CollectQueryData createFromParcel(Parcel in) {
            return new CollectQueryData(in);
        }

        @Override
        public CollectQueryData[] newArray(int size) {
            return new CollectQueryData[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCollectExt() {
        return collectExt;
    }

    public void setCollectExt(String collectExt) {
        this.collectExt = collectExt;
    }

    public List<CollectPoint> getCollectPoints() {
        return collectPoints;
    }

    public void setCollectPoints(List<CollectPoint> collectPoints) {
        this.collectPoints = collectPoints;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public String toString() {
        // Appends each part only when it is set, using "timestamp != -1" for the long and
        // TextUtils.isEmpty for strings. For example, timestamp 5 with poiName "A" and nothing
        // else gives "{timestamp='5', poiName='A'}". Every later part starts with ", ".
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (timestamp != -1) sb.append("timestamp='" + timestamp + "'");
        if (!TextUtils.isEmpty(poiName)) sb.append(", poiName='" + poiName + "'");
        if (!TextUtils.isEmpty(floorName)) sb.append(", floorName='" + floorName + "'");
        // The building field appears under the label "build" in this output.
        if (!TextUtils.isEmpty(building)) sb.append(", build='" + building + "'");
        if (!TextUtils.isEmpty(area)) sb.append(", area='" + area + "'");
        if (!TextUtils.isEmpty(address)) sb.append(", address='" + address + "'");
        if (!TextUtils.isEmpty(street)) sb.append(", street='" + street + "'");
        if (!TextUtils.isEmpty(region)) sb.append(", region='" + region + "'");
        if (!TextUtils.isEmpty(city)) sb.append(", city='" + city + "'");
        if (!TextUtils.isEmpty(province)) sb.append(", province='" + province + "'");
        if (!TextUtils.isEmpty(collectExt)) sb.append(", collectExt='" + collectExt + "'");
        if (!TextUtils.isEmpty(poiId)) sb.append(", poiId='" + poiId + "'");
        // Each point is printed through CollectPoint.toString; a null or empty list is left out.
        if (collectPoints != null && !collectPoints.isEmpty())
            sb.append(", collectList=" + Arrays.toString(collectPoints.toArray()));
        sb.append('}');
        return sb.toString();
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(_id);
        dest.writeLong(timestamp);
        dest.writeString(poiName);
        dest.writeString(floorName);
        dest.writeString(building);
        dest.writeString(area);
        dest.writeString(address);
        dest.writeString(street);
        dest.writeString(region);
        dest.writeString(city);
        dest.writeString(province);
        dest.writeString(collectExt);
        dest.writeString(poiId);
        // The typed list is written last, matching its position as the last read in the parcel
        // constructor.
        dest.writeTypedList(collectPoints);
    }
}
