/*
 * Holds one log entry, with its tag, message, time, level and custom tag. It is stored in table EL
 * through the db layer, where each @Column maps a field to a short column name, and it is passed
 * between components as a Parcelable.
 */
package com.melvarex.x.collect.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvarex.x.db.Column;
import com.melvarex.x.db.Id;
import com.melvarex.x.db.Table;

@Table(name = "EL")
public class LogEntity implements Parcelable {
    @Id(autoIncrement = true)
    private long _id;
    @Column(name = "tl")
    private String logTag;//日志tag
    @Column(name = "ml")
    private String logMsg;//日志内容
    @Column(name = "t")
    private long occurTime;//日志时间
    @Column(name = "ll")
    private int logLevel;//日志等级
    @Column(name = "tc")
    private String customTag;//自定义tag

    public LogEntity() {  }

    /**
     * Reads fields in the order writeToParcel writes them, so both methods must change together.
     */
    protected LogEntity(Parcel in) {
        _id = in.readLong();
        logTag = in.readString();
        logMsg = in.readString();
        occurTime = in.readLong();
        logLevel = in.readInt();
        customTag = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(_id);
        dest.writeString(logTag);
        dest.writeString(logMsg);
        dest.writeLong(occurTime);
        dest.writeInt(logLevel);
        dest.writeString(customTag);
    }

    public static final Creator<LogEntity> CREATOR = new Creator<LogEntity>() {
        @Override
        public LogEntity createFromParcel(Parcel in) {
            return new LogEntity(in);
        }

        @Override
        public LogEntity[] newArray(int size) {
            return new LogEntity[size];
        }
    };

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getLogTag() {
        return logTag;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    public String getLogMsg() {
        return logMsg;
    }

    public void setLogMsg(String logMsg) {
        this.logMsg = logMsg;
    }

    /**
     * Boxes the primitive, so the result is never null. The matching setter unboxes, so a null
     * argument throws NullPointerException.
     */
    public Long getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(Long occurTime) {
        this.occurTime = occurTime;
    }

    /**
     * Follows the same boxing rule as occurTime: the getter never returns null, and a null passed
     * to the setter throws NullPointerException.
     */
    public Integer getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(Integer logLevel) {
        this.logLevel = logLevel;
    }

    public String getCustomTag() {
        return customTag;
    }

    public void setCustomTag(String customTag) {
        this.customTag = customTag;
    }

    /**
     * Lists every field with the strings in single quotes; a null string prints as null inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "LogEntity{" +
                "_id=" + _id +
                ", logTag='" + logTag + '\'' +
                ", logMsg='" + logMsg + '\'' +
                ", occurTime=" + occurTime +
                ", logLevel=" + logLevel +
                ", customTag='" + customTag + '\'' +
                '}';
    }
}
