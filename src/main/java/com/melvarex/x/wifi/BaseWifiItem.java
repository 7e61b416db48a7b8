/*
 * Holds the mutable fields shared by the scanned Wi-Fi item subclasses, which fill in frequency,
 * channel width and timestamp through the setters after construction.
 */
package com.melvarex.x.wifi;

/**
 * What every scanned Wi-Fi item tells: the access point, its signal and radio, and when it was
 * seen.
 */
public abstract class BaseWifiItem {
    private String ssid;
    private String bssid;
    private int rssi;
    private int frequency;
    private int channelWidth;
    /**
     * -1 marks a timestamp that has not been set yet; frequency and channelWidth stay 0 until set.
     */
    private long timestamp = -1;

    /**
     * Leaves ssid null; only the three-argument constructor sets it.
     */
    protected BaseWifiItem(String bssid, int rssi) {
        this.bssid = bssid;
        this.rssi = rssi;
    }

    protected BaseWifiItem(String ssid, String bssid, int rssi) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.rssi = rssi;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Integer getRssi() {
        return rssi;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getChannelWidth() {
        return channelWidth;
    }

    public void setChannelWidth(int channelWidth) {
        this.channelWidth = channelWidth;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
