/*
 * Holds one location result record as plain fields with getters and setters. The fields cover
 * administrative levels, building and floor, point-of-interest attributes, coordinates, confidence
 * values and raw response text. The same object is mapped to table DL through the annotation-based
 * db layer, with an auto-increment key and a foreign key into table GC, and it moves between
 * Android components as a Parcelable. A record can nest further records of its own type in
 * nearPois, and both the parcel format and setForeign_config_id walk that nesting recursively. The
 * copy constructor makes a shallow copy, and toString yields the stored jsonString rather than a
 * field dump.
 */
package com.melvarex.x.collect.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvarex.x.db.ForeignKey;
import com.melvarex.x.db.Id;
import com.melvarex.x.db.Ignore;
import com.melvarex.x.db.Table;

import java.util.List;

/**
 * 感知数据基本结构
 **/

@Table(name = "DL")
public class LocationData implements Parcelable, Cloneable {

    /**
     * These two fields are declared ahead of the key fields, but the parcel does not follow
     * declaration order. cpTypeCode is written after poiCode and type near the end, so the order
     * that counts is the one in writeToParcel.
     */
    private String cpTypeCode; //业态编码
    private String type; //结果数据中数据定位来源


    /**
     * Starts at 0 on a new object; the annotation flags it as the auto-increment key for the db
     * layer.
     */
    @Id(autoIncrement = true)
    private long _id; //主键，自增
    /**
     * Link into table GC; setForeign_config_id pushes the same value down to every nested record
     * in nearPois.
     */
    @ForeignKey(table = "GC")
    private long foreign_config_id; //外键
    private String oid; //感知数据唯一标识
    private String oidType; //感知数据唯一标识类型
    private long timestamp; //时间戳
    private String city; //城市名称
    private String cityCode; //城市编码
    private String cityRegionId; //城市别名
    private String region; //区名称
    private String regionId; //区域别名
    private String street; //街道名称
    private String streetId; //街道别名
    private String zone; //片区名称
    private String zoneCode; //片区编码
    private String area; //区域名称
    private String areaCode; //区域编码
    private String building; //楼宇名称
    private String buildingCode; //楼宇编码
    /**
     * Numeric floor, kept apart from floorName; it has both an int and an Integer setter.
     */
    private int floor; //楼层
    private int locationMethod = 0; //定位方式
    private int subLocationMethod; //子定位方式
    private String coordinateSystem; //坐标系
    private String collectExt; //扩展字段
    private String passThrough;
    private String name; //POI名称
    private String cpCode; //集团编码
    private String poiCode; //POI编码
    private String cpTypeName; //业态名称
    private String industry; //行业
    private String industryCode; //行业编码
    private String brand; //品牌
    /**
     * Stored as primitives, so an unset coordinate reads 0.0 rather than null. Both are parceled
     * as doubles, longitude first.
     */
    private double longitude; //经度
    private double latitude; //纬度
    private String tag; //标识

    private String areaCategory; //区域子业态
    private String areaCategoryCode; //区域子业态编码
    private String areaAttribute; //区域属性
    private String poiCategory; //POI子业态
    private String poiCategoryCode; //POI子业态编码
    private String poiAttribute; //POI属性

    /**
     * Per-record response code and message; LocationResult carries its own separate pair.
     */
    private int retCode;
    private String msg;

    /**
     * Has both a double and a Double setter, and only the Double overload can fail, on a null
     * argument.
     */
    private double confidence;

    private double indoorConfidence;

    private int isNear; //是否为附近感知
    private String floorName; //楼层名
    private String address; //地址
    private String ext; //扩展字段

    @Ignore
    private List<LocationData> nearPois; //附近POI列表


    private int callType = 0; //调用类型

    private double accuracy; // 数据准确度

    private String poiId;

    private String logo;

    /**
     * Copied and parceled like the other fields; toString returns it as is.
     */
    private String jsonString;

    @Ignore
    private String rs;//感知数据原始返回信息

    @Ignore
    private List<ServiceItem> services;// 服务列表

    private int resultSource;//结果源

    private String locationTrace;//定位轨迹点

    /**
     * Leaves every field at its Java default: 0 for numbers and null for strings and lists.
     */
    public LocationData() { }

    /**
     * Shallow copy: each field is assigned directly, so the copy and the source share the same
     * nearPois and services list objects. Adding or removing an element through one is visible
     * through the other. The key _id is copied too, so the copy carries its source's primary key.
     * A null argument throws NullPointerException on the first field access.
     */
    public LocationData(LocationData mLocationData) {
        this._id = mLocationData._id;
        this.foreign_config_id = mLocationData.foreign_config_id;;
        this.oid = mLocationData.oid;;
        this.oidType = mLocationData.oidType;;
        this.timestamp = mLocationData.timestamp;;
        this.city = mLocationData.city;;
        this.cityCode = mLocationData.cityCode;;
        this.cityRegionId = mLocationData.cityRegionId;;
        this.region = mLocationData.region;;
        this.regionId = mLocationData.regionId;;
        this.street = mLocationData.street;;
        this.streetId = mLocationData.streetId;;
        this.zone = mLocationData.zone;;
        this.zoneCode = mLocationData.zoneCode;;
        this.area  = mLocationData.area ;;
        this.areaCode = mLocationData.areaCode;;
        this.building = mLocationData.building;;
        this.buildingCode = mLocationData.buildingCode;;
        this.floor = mLocationData.floor;;
        this.locationMethod = mLocationData.locationMethod;;
        this.subLocationMethod = mLocationData.subLocationMethod;;
        this.coordinateSystem = mLocationData.coordinateSystem;;
        this.collectExt = mLocationData.collectExt;;
        this.passThrough = mLocationData.passThrough ;;
        this.name = mLocationData.name;;
        this.cpCode = mLocationData.cpCode;;
        this.poiCode = mLocationData.poiCode;;
        this.cpTypeCode = mLocationData.cpTypeCode;;
        this.cpTypeName = mLocationData.cpTypeName;;
        this.industry = mLocationData.industry;;
        this.industryCode = mLocationData.industryCode;;
        this.brand = mLocationData.brand;;
        this.longitude = mLocationData.longitude;;
        this.latitude = mLocationData.latitude;;
        this.tag = mLocationData.tag;;
        this.areaCategory = mLocationData.areaCategory;;
        this.areaCategoryCode = mLocationData.areaCategoryCode;;
        this.areaAttribute = mLocationData.areaAttribute;;
        this.poiCategory = mLocationData.poiCategory;;
        this.poiCategoryCode = mLocationData.poiCategoryCode;;
        this.poiAttribute = mLocationData.poiAttribute;;
        this.retCode = mLocationData.retCode;;
        this.msg = mLocationData.msg;;
        this.confidence = mLocationData.confidence;;
        this.indoorConfidence = mLocationData.indoorConfidence;;
        this.rs = mLocationData.rs;;
        this.isNear = mLocationData.isNear;;
        this.floorName = mLocationData.floorName;;
        this.address = mLocationData.address;;
        this.ext = mLocationData.ext;
        // Only the list reference is copied; the nested records are the very same objects as in
        // the source.
        this.nearPois = mLocationData.nearPois;;
        this.callType = mLocationData.callType;
        this.accuracy = mLocationData.accuracy;;
        this.poiId = mLocationData.poiId;;
        this.logo = mLocationData.logo;;
        this.type = mLocationData.type;;
        this.services = mLocationData.services;;
        this.resultSource = mLocationData.resultSource;;
        this.locationTrace = mLocationData.locationTrace;;
        this.jsonString = mLocationData.jsonString;;
    }

    /**
     * Rebuilds a record by reading values in exactly the sequence writeToParcel wrote them. Any
     * field that is added, removed or moved must change at the same position in both methods, or
     * every later read picks up the wrong bytes. Strings written as null read back as null.
     */
    protected LocationData(Parcel in) {
        _id = in.readLong();
        foreign_config_id = in.readLong();
        oid = in.readString();
        oidType = in.readString();
        timestamp = in.readLong();
        city = in.readString();
        cityCode = in.readString();
        cityRegionId = in.readString();
        region = in.readString();
        regionId = in.readString();
        street = in.readString();
        streetId = in.readString();
        zone = in.readString();
        zoneCode = in.readString();
        area = in.readString();
        areaCode = in.readString();
        building = in.readString();
        buildingCode = in.readString();
        floor = in.readInt();
        locationMethod = in.readInt();
        subLocationMethod = in.readInt();
        coordinateSystem = in.readString();
        collectExt = in.readString();
        passThrough = in.readString();
        name = in.readString();
        cpCode = in.readString();
        poiCode = in.readString();
        cpTypeCode = in.readString();
        cpTypeName = in.readString();
        industry = in.readString();
        industryCode = in.readString();
        brand = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        tag = in.readString();
        areaCategory = in.readString();
        areaCategoryCode = in.readString();
        areaAttribute = in.readString();
        poiCategory = in.readString();
        poiCategoryCode = in.readString();
        poiAttribute = in.readString();
        retCode = in.readInt();
        msg = in.readString();
        confidence = in.readDouble();
        indoorConfidence = in.readDouble();
        rs = in.readString();
        isNear = in.readInt();
        floorName = in.readString();
        address = in.readString();
        ext = in.readString();
        // Uses this class's own CREATOR, so each nested record is rebuilt recursively through this
        // constructor; a list written as null comes back null.
        nearPois = in.createTypedArrayList(LocationData.CREATOR);
        callType = in.readInt();
        accuracy = in.readDouble();
        poiId = in.readString();
        logo = in.readString();
        type = in.readString();
        resultSource = in.readInt();
        // Each ServiceItem must read back exactly what it wrote, because locationTrace and
        // jsonString follow it in the parcel.
        services = in.createTypedArrayList(ServiceItem.CREATOR);
        locationTrace = in.readString();
        jsonString = in.readString();
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(_id);
        dest.writeLong(foreign_config_id);
        dest.writeString(oid);
        dest.writeString(oidType);
        dest.writeLong(timestamp);
        dest.writeString(city);
        dest.writeString(cityCode);
        dest.writeString(cityRegionId);
        dest.writeString(region);
        dest.writeString(regionId);
        dest.writeString(street);
        dest.writeString(streetId);
        dest.writeString(zone);
        dest.writeString(zoneCode);
        dest.writeString(area);
        dest.writeString(areaCode);
        dest.writeString(building);
        dest.writeString(buildingCode);
        dest.writeInt(floor);
        dest.writeInt(locationMethod);
        dest.writeInt(subLocationMethod);
        dest.writeString(coordinateSystem);
        dest.writeString(collectExt);
        dest.writeString(passThrough);
        dest.writeString(name);
        dest.writeString(cpCode);
        dest.writeString(poiCode);
        dest.writeString(cpTypeCode);
        dest.writeString(cpTypeName);
        dest.writeString(industry);
        dest.writeString(industryCode);
        dest.writeString(brand);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeString(tag);
        dest.writeString(areaCategory);
        dest.writeString(areaCategoryCode);
        dest.writeString(areaAttribute);
        dest.writeString(poiCategory);
        dest.writeString(poiCategoryCode);
        dest.writeString(poiAttribute);
        dest.writeInt(retCode);
        dest.writeString(msg);
        dest.writeDouble(confidence);
        dest.writeDouble(indoorConfidence);
        dest.writeString(rs);
        dest.writeInt(isNear);
        dest.writeString(floorName);
        dest.writeString(address);
        dest.writeString(ext);
        // always written (null as -1) so the reader stays aligned
        dest.writeTypedList(nearPois);
        dest.writeInt(callType);
        dest.writeDouble(accuracy);
        dest.writeString(poiId);
        dest.writeString(logo);
        dest.writeString(type);
        dest.writeInt(resultSource);
        dest.writeTypedList(services);
        dest.writeString(locationTrace);
        dest.writeString(jsonString);
    }

    /**
     * Required by Parcelable for unmarshalling. It is also what the Parcel constructor passes for
     * nearPois, so nested records go through the same path.
     */
    public static final Creator<LocationData> CREATOR = new Creator<LocationData>() {
        @Override
        public LocationData createFromParcel(Parcel in) {
            return new LocationData(in);
        }

        @Override
        public LocationData[] newArray(int size) {
            return new LocationData[size];
        }
    };

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public long getForeign_config_id() {
        return foreign_config_id;
    }

    /**
     * Sets the key here and recursively on every record in nearPois and in their own nested lists.
     * For example, a parent with two nearby records, one of which holds three more, called with 7
     * leaves all six records at 7. The null and empty check lets a record without nested records
     * end the recursion. Records attached later through setNearPois keep their old key, so set the
     * list before calling this.
     */
    public void setForeign_config_id(long foreign_config_id) {
        this.foreign_config_id = foreign_config_id;
        if (nearPois != null && !nearPois.isEmpty()) {
            for (int i = 0; i < nearPois.size(); i++) {
                LocationData record = nearPois.get(i);
                record.setForeign_config_id(foreign_config_id);
            }
        }
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getOidType() {
        return oidType;
    }

    public void setOidType(String oidType) {
        this.oidType = oidType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityRegionId() {
        return cityRegionId;
    }

    public void setCityRegionId(String cityRegionId) {
        this.cityRegionId = cityRegionId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetId() {
        return streetId;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getBuildingCode() {
        return buildingCode;
    }

    public void setBuildingCode(String buildingCode) {
        this.buildingCode = buildingCode;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    /**
     * Unboxes the argument, so null throws NullPointerException. A literal null argument picks
     * this overload, because the int one cannot take null.
     */
    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public int getLocationMethod() {
        return locationMethod;
    }

    public void setLocationMethod(int locationMethod) {
        this.locationMethod = locationMethod;
    }

    public int getSubLocationMethod() {
        return subLocationMethod;
    }

    public void setSubLocationMethod(int subLocationMethod) {
        this.subLocationMethod = subLocationMethod;
    }

    public String getCoordinateSystem() {
        return coordinateSystem;
    }

    public void setCoordinateSystem(String coordinateSystem) {
        this.coordinateSystem = coordinateSystem;
    }

    public String getCollectExt() {
        return collectExt;
    }

    public void setCollectExt(String collectExt) {
        this.collectExt = collectExt;
    }

    public String getPassThrough() {
        return passThrough;
    }

    public void setPassThrough(String passThrough) {
        this.passThrough = passThrough;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public String getPoiCode() {
        return poiCode;
    }

    public void setPoiCode(String poiCode) {
        this.poiCode = poiCode;
    }

    public String getCpTypeCode() {
        return cpTypeCode;
    }

    public void setCpTypeCode(String cpTypeCode) {
        this.cpTypeCode = cpTypeCode;
    }

    public String getCpTypeName() {
        return cpTypeName;
    }

    public void setCpTypeName(String cpTypeName) {
        this.cpTypeName = cpTypeName;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Boxes the primitive, so the result is never null and an unset longitude reads 0.0.
     */
    public Double getLongitude() {
        return longitude;
    }

    /**
     * Unboxes the argument, so null throws NullPointerException; the same holds for setLatitude.
     */
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAreaCategory() {
        return areaCategory;
    }

    public void setAreaCategory(String areaCategory) {
        this.areaCategory = areaCategory;
    }

    public String getAreaCategoryCode() {
        return areaCategoryCode;
    }

    public void setAreaCategoryCode(String areaCategoryCode) {
        this.areaCategoryCode = areaCategoryCode;
    }

    public String getAreaAttribute() {
        return areaAttribute;
    }

    public void setAreaAttribute(String areaAttribute) {
        this.areaAttribute = areaAttribute;
    }

    public String getPoiCategory() {
        return poiCategory;
    }

    public void setPoiCategory(String poiCategory) {
        this.poiCategory = poiCategory;
    }

    public String getPoiCategoryCode() {
        return poiCategoryCode;
    }

    public void setPoiCategoryCode(String poiCategoryCode) {
        this.poiCategoryCode = poiCategoryCode;
    }

    public String getPoiAttribute() {
        return poiAttribute;
    }

    public void setPoiAttribute(String poiAttribute) {
        this.poiAttribute = poiAttribute;
    }

    public String getRs() {
        return rs;
    }

    public void setRs(String rs) {
        this.rs = rs;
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

    public double getConfidence() {
        return confidence;
    }

    public void setConfidence(double confidence) {
        this.confidence = confidence;
    }

    /**
     * Works like the double overload but unboxes first, so null throws NullPointerException.
     */
    public void setConfidence(Double confidence) {
        this.confidence = confidence;
    }

    /**
     * Boxes the stored primitive, so the result is never null. The matching setter takes only
     * Double, so passing null to it throws NullPointerException.
     */
    public Double getIndoorConfidence() {
        return indoorConfidence;
    }

    public void setIndoorConfidence(Double indoorConfidence) {
        this.indoorConfidence = indoorConfidence;
    }

    public int getIsNear() {
        return isNear;
    }

    public void setIsNear(int isNear) {
        this.isNear = isNear;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * Returns the live list, not a copy, so changes through it alter this record and any shallow
     * copy that shares the list.
     */
    public List<LocationData> getNearPois() {
        return nearPois;
    }

    /**
     * Stores the reference as given and does not update foreign_config_id on the records inside
     * it.
     */
    public void setNearPois(List<LocationData> nearPois) {
        this.nearPois = nearPois;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ServiceItem> getServices() {
        return services;
    }

    public void setServices(List<ServiceItem> services) {
        this.services = services;
    }

    public int getResultSource() {
        return resultSource;
    }

    public void setResultSource(int resultSource) {
        this.resultSource = resultSource;
    }

    public String getLocationTrace() {
        return locationTrace;
    }

    public void setLocationTrace(String locationTrace) {
        this.locationTrace = locationTrace;
    }

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    /**
     * Returns the raw text stored through setJsonString, or null if it was never set, instead of
     * listing the fields.
     */
    @Override
    public String toString() {
        return getJsonString();
    }
}
