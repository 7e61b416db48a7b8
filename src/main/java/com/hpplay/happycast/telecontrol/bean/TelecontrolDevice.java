package com.hpplay.happycast.telecontrol.bean;

/**
 * A TV the remote found, by its address (an entry of KeyTelecontrolUtils' list).
 */
public class TelecontrolDevice {
    private String deviceIp;

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }
}
