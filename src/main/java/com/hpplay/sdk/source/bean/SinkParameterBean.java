package com.hpplay.sdk.source.bean;

/**
 * Stored parameters of a receiver, from which the SDK builds a LelinkServiceInfo: by app id and
 * uid, or by the receiver's device serial number (dsn).
 */
public class SinkParameterBean {
    public static final int CREATE_BY_SINK_APPID_UID = 1;
    public static final int CREATE_BY_SINK_DSN = 2;

    public int createType = CREATE_BY_SINK_APPID_UID;
    public String uid;
    public String appID;
    public String dsn;
    public String receiverName;
    public String vipLicense;
}
