package com.hpplay.db.bean;

/**
 * A Wi-Fi network and its password, saved for setting up dongles: a row of the donglewifi table.
 */
public class DongleWifi {
    private String wifiName;
    private String wifiPwd;

    public DongleWifi(String wifiName, String wifiPwd) {
        this.wifiName = wifiName;
        this.wifiPwd = wifiPwd;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getWifiPwd() {
        return wifiPwd;
    }
}
