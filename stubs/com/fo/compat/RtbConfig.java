/* Stand-in for the RTB ad-log SDK's settings (not the vendor's code): the values the host hands to init. */
package com.fo.compat;

public class RtbConfig {
    private String oaid;
    private long logInterval;
    private String logUrl;
    private String key;
    private String listenerBidUrl;
    private String listenerImpUrl;
    private String listenerClickUrl;
    private String listenerDpUrl;

    public String getOaid() {
        return oaid;
    }

    public RtbConfig setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public long getLogInterval() {
        return logInterval;
    }

    public RtbConfig setLogInterval(long logInterval) {
        this.logInterval = logInterval;
        return this;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public RtbConfig setLogUrl(String logUrl) {
        this.logUrl = logUrl;
        return this;
    }

    public String getKey() {
        return key;
    }

    public RtbConfig setKey(String key) {
        this.key = key;
        return this;
    }

    public String getListenerBidUrl() {
        return listenerBidUrl;
    }

    public RtbConfig setListenerBidUrl(String url) {
        this.listenerBidUrl = url;
        return this;
    }

    public String getListenerImpUrl() {
        return listenerImpUrl;
    }

    public RtbConfig setListenerImpUrl(String url) {
        this.listenerImpUrl = url;
        return this;
    }

    public String getListenerClickUrl() {
        return listenerClickUrl;
    }

    public RtbConfig setListenerClickUrl(String url) {
        this.listenerClickUrl = url;
        return this;
    }

    public String getListenerDpUrl() {
        return listenerDpUrl;
    }

    public RtbConfig setListenerDpUrl(String url) {
        this.listenerDpUrl = url;
        return this;
    }
}
