/*
 * Plain holder for one address entry: an integer type, a round-trip time, a URL string and an IPv6
 * flag, each read and written through its own accessor pair.
 */
package com.netease.lava.api.model;

public class RTCUrlParam {
    private int addressType;
    private int addressRtt;
    private String addressUrl;
    private boolean isIpv6;

    /**
     * Static factory that matches the no-arg constructor; the fields start at 0, null and false.
     */
    public static RTCUrlParam create() {
        return new RTCUrlParam();
    }

    public int getType() {
        return addressType;
    }

    public int getRtt() {
        return addressRtt;
    }

    public String getUrl() {
        return addressUrl;
    }

    public void setType(int type) {
        this.addressType = type;
    }

    public void setRtt(int rtt) {
        this.addressRtt = rtt;
    }

    public void setUrl(String url) {
        this.addressUrl = url;
    }

    public boolean isIpv6() {
        return isIpv6;
    }

    public void setIpv6(boolean ipv6) {
        isIpv6 = ipv6;
    }
}
