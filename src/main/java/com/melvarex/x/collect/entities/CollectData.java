/*
 * A Parcelable location record that the database layer maps to table "DC" through @Table, with an
 * auto-increment _id. It holds a place name, floor, building, address parts from street up to
 * province, and the string fields collectExt, token, poiId, collectorId and passThrough. The
 * parcel constructor and writeToParcel mirror each other field for field. Any change to one must
 * be made in the same position in the other, or every later field is read into the wrong slot.
 */
package com.melvarex.x.collect.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvarex.x.db.Id;
import com.melvarex.x.db.Table;

@Table(name = "DC")
public class CollectData implements Parcelable {
    /**
     * Filled by the database layer on insert because autoIncrement is true. This class has no
     * accessor for it, so it is set only by the storage code or by the parcel constructor.
     */
    @Id(autoIncrement = true)
    private long _id;
    private long timestamp;
    private String name;
    private String floorName;
    private String building;
    private String area;
    private String address;
    private String street;
    private String region;
    private String city;
    private String province;
    private String collectExt;
    private String token;
    private String poiId;
    private String collectorId;
    private String passThrough;

    public CollectData() {
    }

    /**
     * Reads _id, timestamp and then the fourteen strings, in exactly the order writeToParcel
     * writes them. The parcel carries no field names, so the order is the only thing that pairs
     * each value with its field.
     */
    protected CollectData(Parcel in) {
        _id = in.readLong();
        timestamp = in.readLong();
        name = in.readString();
        floorName = in.readString();
        building = in.readString();
        area = in.readString();
        address = in.readString();
        street = in.readString();
        region = in.readString();
        city = in.readString();
        province = in.readString();
        collectExt = in.readString();
        token = in.readString();
        poiId = in.readString();
        collectorId = in.readString();
        passThrough = in.readString();
    }

    /**
     * Android rebuilds parcelled instances by looking up this public static field named CREATOR,
     * so it must keep that name and modifier set.
     */
    public static final Creator<CollectData> CREATOR = new Creator<CollectData>() {
        @Override
        public CollectData createFromParcel(Parcel in) {
            return new CollectData(in);
        }

        @Override
        public CollectData[] newArray(int size) {
            return new CollectData[size];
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

    public String getCollectorId() {
        return collectorId;
    }

    public void setCollectorId(String collectorId) {
        this.collectorId = collectorId;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // _id goes first so that a copy sent across a parcel keeps its database key.
        dest.writeLong(_id);
        dest.writeLong(timestamp);
        dest.writeString(name);
        dest.writeString(floorName);
        dest.writeString(building);
        dest.writeString(area);
        dest.writeString(address);
        dest.writeString(street);
        dest.writeString(region);
        dest.writeString(city);
        dest.writeString(province);
        dest.writeString(collectExt);
        dest.writeString(token);
        dest.writeString(poiId);
        dest.writeString(collectorId);
        dest.writeString(passThrough);

    }
}
