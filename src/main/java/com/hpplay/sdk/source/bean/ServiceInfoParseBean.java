package com.hpplay.sdk.source.bean;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * The result for one SinkParameterBean: the uid asked for and the receiver built, null when none.
 */
public class ServiceInfoParseBean {
    public String uid;
    public String appID;
    public int resultCode;
    public LelinkServiceInfo info;
}
