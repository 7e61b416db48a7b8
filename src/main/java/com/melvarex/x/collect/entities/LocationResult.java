/*
 * Wraps the outcome of one location request: a response code, a message, a request tag, the
 * resulting LocationData and the Config that produced it. It is built once through its constructor
 * and then only read, since the only setters touch the two db key fields. It crosses process
 * boundaries as a Parcelable that nests data and config as their own parcelables.
 */
package com.melvarex.x.collect.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvarex.x.collect.configs.Config;
import com.melvarex.x.db.ForeignKey;
import com.melvarex.x.db.Id;
import com.melvarex.x.db.Ignore;

/**
 * 感知请求响应对象
 *
 */

public class LocationResult implements Parcelable {

    @Id(autoIncrement = true)
    private long _id; //主键，自增
    @ForeignKey(table = "GC")
    private long foreign_config_id; //外键

    private int retCode; //请求响应码
    private String msg; //请求响应描述信息
    @Ignore
    private LocationData data; //感知数据
    @Ignore
    private Config config; //请求参数
    private String requestSign; //本次请求的标识

    /**
     * Leaves _id and foreign_config_id at 0 until their setters are called.
     */
    public LocationResult(int retCode, String msg, String requestSign, LocationData data, Config config) {
        this.retCode = retCode;
        this.msg = msg;
        this.requestSign = requestSign;
        this.data = data;
        this.config = config;
    }

    /**
     * Reads in the same order writeToParcel writes. data and config are read with their own class
     * loaders so their CREATORs can be found, and either comes back null if it was written as
     * null.
     */
    protected LocationResult(Parcel in) {
        _id = in.readLong();
        foreign_config_id = in.readLong();
        retCode = in.readInt();
        msg = in.readString();
        data = in.readParcelable(LocationData.class.getClassLoader());
        config = in.readParcelable(Config.class.getClassLoader());
        requestSign = in.readString();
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
        // data and config are written as full nested parcelables, even though both are marked
        // @Ignore for the db layer.
        dest.writeParcelable(data, flags);
        dest.writeParcelable(config, flags);
        dest.writeString(requestSign);
    }

    public static final Creator<LocationResult> CREATOR = new Creator<LocationResult>() {
        @Override
        public LocationResult createFromParcel(Parcel in) {
            return new LocationResult(in);
        }

        @Override
        public LocationResult[] newArray(int size) {
            return new LocationResult[size];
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

    public void setForeign_config_id(long foreign_config_id) {
        this.foreign_config_id = foreign_config_id;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getMsg() {
        return msg;
    }

    public Config getConfig() {
        return config;
    }

    public LocationData getData() {
        return data;
    }

    public String getRequestSign() {
        return requestSign;
    }
}
