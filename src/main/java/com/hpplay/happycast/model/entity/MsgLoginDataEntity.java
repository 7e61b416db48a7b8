package com.hpplay.happycast.model.entity;

import java.io.Serializable;

/**
 * The data of an SMS-code login answer: the session token, the account and whether it was just created.
 */
public class MsgLoginDataEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public String uid;
    public String uuid;
    public String mobile;
    public String name;
    public String token;
    /** 1 when the account was created by this login. */
    public int isNew;

    public String getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }
}
