package com.hpplay.sdk.source.bean;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * Identifies the cast a player event belongs to: its receiver, URL and ids, and the error text of
 * a failed cast.
 */
public class CastBean {
    public LelinkServiceInfo serviceInfo;
    public String url;
    public String urlID;
    public String dramaID;
    public int castType;
    public int mimeType;
    public String errorInfo;

    public CastBean() {
    }

    public CastBean(LelinkServiceInfo serviceInfo, OutParameter parameter) {
        this.serviceInfo = serviceInfo;
        if (parameter != null) {
            this.url = parameter.getUrl();
            this.urlID = parameter.urlID;
            this.castType = parameter.castType;
            this.mimeType = parameter.mimeType;
        }
    }

    @Override
    public String toString() {
        return "CastBean{url=" + url + ", urlID=" + urlID + ", dramaID=" + dramaID + ", castType=" + castType
                + ", mimeType=" + mimeType + ", errorInfo=" + errorInfo + "}";
    }
}
