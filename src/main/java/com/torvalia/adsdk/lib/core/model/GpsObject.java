package com.torvalia.adsdk.lib.core.model;

/**
 * Location sent with a request: latitude, longitude and the time it was taken, in seconds.
 */
public class GpsObject {
    private double lat;
    private double lng;
    private long timestamp;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
