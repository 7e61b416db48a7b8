/*
 * Mutable holder for one cast target: a discovered service entry, a connection flag and three
 * identifying strings. The three-argument constructor leaves serviceInfo null and connected false.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.castdevice;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class CastDevice {
    public LelinkServiceInfo serviceInfo;

    public boolean connected;

    public String uid;

    public String name;

    public String timestamp;

    public CastDevice() {
    }

    public CastDevice(String uid, String name, String timestamp) {
        this.uid = uid;
        this.name = name;
        this.timestamp = timestamp;
    }

}
