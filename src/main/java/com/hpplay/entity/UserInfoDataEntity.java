package com.hpplay.entity;

import java.io.Serializable;

/**
 * The user's profile as the server sends it. isvip, hasQq, hasWx and isTeenMode are 1 for yes.
 * password is only present when the user has set one.
 */
public class UserInfoDataEntity implements Serializable {
    private static final long serialVersionUID = 3453061476651397436L;
    public String uuid;
    public String username;
    public String name;
    public String icon;
    public String mobile;
    public String password;
    public int isvip;
    public int hasQq;
    public int hasWx;
    public String expireTime;
    public String createTime;
    public String userTags;
    private int isTeenMode;

    public String getUuid() {
        return uuid;
    }

    public String getUsername() {
        return username;
    }

    public String getIcon() {
        return icon;
    }

    public String getMobile() {
        return mobile;
    }

    public int isTeenMode() {
        return isTeenMode;
    }

    public String uid;
    public String city;

    public String getUid() {
        return uid;
    }

    public String getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }
}
