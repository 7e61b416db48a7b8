/*
 * Holds one access point reading (BSSID, signal level in dBm, SSID, frequency, timestamp, channel
 * width, collection time text and scan round) and carries it across a Parcel. writeToParcel and
 * the Parcel constructor handle the fields in the same fixed order, so a field added to one must
 * be added to the other at the same position.
 */
package com.melvarex.x.wifi;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiSignal implements Parcelable {
    /**
     * WifiCollector uses this as the merge key across rounds.
     */
    private String bssid; // BSSID
    private int siglevel; // 信号强度（dBm）
    private String strdate; // 信号搜集时间
    private String ssid; // SSID
    private int frequency; // 频率（Mhz）
    private long timestamp; // 时间戳
    private int channelWidth; // 频宽
    /**
     * Set by WifiCollector.onData to the round in which this reading was last seen.
     */
    private int scanTime; // 搜索次数
    public static final Parcelable.Creator<WifiSignal> CREATOR = new Creator<WifiSignal>() {
        @Override
        public WifiSignal[] newArray(int size) {
            return new WifiSignal[size];
        }

        @Override
        public WifiSignal createFromParcel(Parcel source) {
            return new WifiSignal(source);
        }
    };

    /**
     * Reads in the order strdate, ssid, bssid, siglevel, frequency, timestamp, channelWidth,
     * scanTime, which matches writeToParcel.
     */
    protected WifiSignal(Parcel in) {
        strdate = in.readString();
        ssid = in.readString();
        bssid = in.readString();
        siglevel = in.readInt();
        frequency = in.readInt();
        timestamp = in.readLong();
        channelWidth = in.readInt();
        scanTime = in.readInt();
    }

    /**
     * All fields other than the three given keep their defaults of null or 0.
     */
    public WifiSignal(String ssid, String bssid, int siglevel) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.siglevel = siglevel;
    }

    /**
     * Leaves ssid null, as well as the fields other than bssid and siglevel.
     */
    public WifiSignal(String bssid, int siglevel) {
        this.bssid = bssid;
        this.siglevel = siglevel;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public String getBssid() {
        return bssid;
    }

    public int getChannelWidth() {
        return channelWidth;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getScanTime() {
        return scanTime;
    }

    public int getSiglevel() {
        return siglevel;
    }

    public String getSsid() {
        return ssid;
    }

    public String getStrdate() {
        return strdate;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setChannelWidth(int channelWidth) {
        this.channelWidth = channelWidth;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setScanTime(int scanTime) {
        this.scanTime = scanTime;
    }

    public void setSiglevel(int siglevel) {
        this.siglevel = siglevel;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setStrdate(String strdate) {
        this.strdate = strdate;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The write order here must stay identical to the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strdate);
        dest.writeString(ssid);
        dest.writeString(bssid);
        dest.writeInt(siglevel);
        dest.writeInt(frequency);
        dest.writeLong(timestamp);
        dest.writeInt(channelWidth);
        dest.writeInt(scanTime);
    }
}
