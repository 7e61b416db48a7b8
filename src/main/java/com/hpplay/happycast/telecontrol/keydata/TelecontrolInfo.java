package com.hpplay.happycast.telecontrol.keydata;

/**
 * A TV found by one of the remote's searches: its address, its host name and the protocol that
 * found it (KeyTelecontrolUtils.WUKONG, XIAOMI, ALI or LESHI).
 */
public class TelecontrolInfo {
    private int type;
    private String address;
    private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
