package com.hpplay.db.bean;

/**
 * A dongle remembered on this phone: a row of the dongledeviceinfo table.
 */
public class DongleDevice {
    public String uid;
    public String name;
    public String strings;

    public DongleDevice(String uid, String name, String strings) {
        this.uid = uid;
        this.name = name;
        this.strings = strings;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getStrings() {
        return strings;
    }
}
