package com.hpplay.happycast.entity;

import java.io.Serializable;

/**
 * The logged-in account that the server answers: its ids, names, mobile number and session token.
 */
public class MsgLoginDataEntity implements Serializable {

    private static final long serialVersionUID = -2392785402153577421L;

    public String uid;
    public int uuid;
    public String name;
    public String mobile;
    public String password;
    public String token;

    public String getUid() {
        return uid;
    }

    public int getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }
}
