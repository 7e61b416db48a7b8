package com.hpplay.dongle.common.bean;

/**
 * One Wi-Fi network of the list a dongle reports over GATT (a JSON array of these): the same
 * fields the app writes back to the dongle when it joins a network.
 */
public class WifiInfo {
    public String wifiname;
    public String wifimac;
    public int wifitype;
    public int wifihidden;
}
