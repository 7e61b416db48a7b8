/*
 * Plain holder that pairs an ssid with a uuid; it has no behavior of its own.
 */
package com.hpplay.sdk.source.bean;

public class VipAuthSetting {
    public String ssid;
    public String uuid;
}
